package com.obraren.sceneadsdk.base.beans.qzxsign;

import java.io.Serializable;

/**
 * Qzx 签到弹窗内容：由启动参数解析（其字段由支持模块读取）
 */
public class QzxSignInDialogBean implements Serializable {
}
