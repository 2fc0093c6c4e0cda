/*
 * Plain public-field holder for the in and out category values and the privacy text.
 */
package com.obraren.sceneadsdk.privacyAgreement.bean;

/**
 * 隐私 assets 文件中某一应用类别的隐私文本
 */
public class PrivacyConfigBean {

    public String categoryIn;

    public String categoryOut;

    public String content;
}
