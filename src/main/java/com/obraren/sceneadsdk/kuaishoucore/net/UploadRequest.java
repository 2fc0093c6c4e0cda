/*
 * Payload for KsApiClient.query: an id plus a list of items that each hold one value.
 */
package com.obraren.sceneadsdk.kuaishoucore.net;

import java.util.List;

/**
 * {@link KsApiClient#query} 提交的内容
 */
public class UploadRequest {

    public String id;

    public List<UploadItem> items;

    public static class UploadItem {
        public String value;
    }
}
