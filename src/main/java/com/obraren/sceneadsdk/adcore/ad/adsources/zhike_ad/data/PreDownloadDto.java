/*
 * A plain bean for an app to pre-download: an id, a resource id, a type id, a package name and a
 * url, each with a getter and a setter. Nothing is checked, so every field stays null or zero
 * until set. The accessors keep the fields' m prefix in their names.
 */
package com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data;

/**
 * 预下载的应用
 */
public class PreDownloadDto {

    private long id;
    private String resourceId;
    private int typeId;
    private String mPackageName;
    private String mUrl;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getMPackageName() {
        return mPackageName;
    }

    public void setMPackageName(String mPackageName) {
        this.mPackageName = mPackageName;
    }

    public String getMUrl() {
        return mUrl;
    }

    public void setMUrl(String mUrl) {
        this.mUrl = mUrl;
    }
}
