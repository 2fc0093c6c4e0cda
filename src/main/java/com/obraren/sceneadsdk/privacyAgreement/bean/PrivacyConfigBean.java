package com.obraren.sceneadsdk.privacyAgreement.bean;

/**
 * The privacy text for one app category, as the privacy assets file lists it.
 */
public class PrivacyConfigBean {

    public String categoryIn;

    public String categoryOut;

    public String content;
}
