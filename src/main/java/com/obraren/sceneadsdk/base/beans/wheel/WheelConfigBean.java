package com.obraren.sceneadsdk.base.beans.wheel;

import java.io.Serializable;

/**
 * 大转盘配置：由启动参数解析，随 Intent 交给支持模块（其字段由支持模块读取）
 */
public class WheelConfigBean implements Serializable {
}
