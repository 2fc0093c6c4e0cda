/*
 * Holds the server's bid answer as fastjson maps it: a response has seats, each seat a list of
 * bids, and each bid a price, the token for loading the winning ad, and win and loss notice urls.
 * failMessage holds the no-bid reason.
 */
package com.obraren.sceneadsdk.adapter;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * SDK 服务端对 {@link BidRequest} 的应答，字段沿用 OpenRTB 的命名
 */
public class BidResponse {

    @JSONField(name = "bidid")
    public String bidId;

    @JSONField(name = "seatbid")
    public List<Seat> seats;

    /** 无出价的原因（OpenRTB 的 no-bid 原因码） */
    @JSONField(name = "nbr")
    public String failMessage;

    public static class Seat {

        @JSONField(name = "bid")
        public List<Bid> bids;

        public static class Bid {

            /** 单位：分 */
            @JSONField(name = "price")
            public String price;

            /** 广告物料：广点通 SDK 加载竞胜广告所用的 token */
            @JSONField(name = "adm")
            public String token;

            @JSONField(name = "nurl")
            public String winNoticeUrl;

            @JSONField(name = "lurl")
            public String lossNoticeUrl;
        }
    }
}
