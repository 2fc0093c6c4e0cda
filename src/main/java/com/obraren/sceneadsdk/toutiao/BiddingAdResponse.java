package com.obraren.sceneadsdk.toutiao;

import java.util.List;

/**
 * The SDK's server's answer to a CSJ server-bidding request: the bid's token and price, and where to tell the
 * server that the bid won or lost; or the code and message of a failure.
 */
public class BiddingAdResponse {

    public String token;

    public String ecpm;

    public List<String> winNotifyUrls;

    public List<String> lossNotifyUrls;

    public String code;

    public String message;
}
