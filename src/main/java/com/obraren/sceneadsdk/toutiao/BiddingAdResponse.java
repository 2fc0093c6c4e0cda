/*
 * Fastjson target for the bidding reply; ecpm and code arrive as strings, and any field absent
 * from the reply stays null.
 */
package com.obraren.sceneadsdk.toutiao;

import java.util.List;

/**
 * 服务端对穿山甲服务端竞价请求的应答：出价的 token 和价格，及通知竞胜、竞败的地址；
 * 失败时为错误码及信息
 */
public class BiddingAdResponse {

    public String token;

    public String ecpm;

    public List<String> winNotifyUrls;

    public List<String> lossNotifyUrls;

    public String code;

    public String message;
}
