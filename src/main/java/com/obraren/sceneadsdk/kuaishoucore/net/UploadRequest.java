package com.obraren.sceneadsdk.kuaishoucore.net;

import java.util.List;

/**
 * What {@link KsApiClient#query} posts: an id and its items.
 */
public class UploadRequest {

    public String id;

    public List<UploadItem> items;

    public static class UploadItem {
        public String value;
    }
}
