package com.obraren.sceneadsdk.adapter;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * The SDK's server's answer to a {@link BidRequest}, in OpenRTB's names.
 */
public class BidResponse {

    @JSONField(name = "bidid")
    public String bidId;

    @JSONField(name = "seatbid")
    public List<Seat> seats;

    /** Why there is no bid (OpenRTB's no-bid reason code). */
    @JSONField(name = "nbr")
    public String failMessage;

    public static class Seat {

        @JSONField(name = "bid")
        public List<Bid> bids;

        public static class Bid {

            /** In fen. */
            @JSONField(name = "price")
            public String price;

            /** The ad markup: the token that the GDT SDK loads the won ad with. */
            @JSONField(name = "adm")
            public String token;

            @JSONField(name = "nurl")
            public String winNoticeUrl;

            @JSONField(name = "lurl")
            public String lossNoticeUrl;
        }
    }
}
