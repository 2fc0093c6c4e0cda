/*
 * Adds server-to-server bidding to an ad loader. The server's token, price and two notify URLs
 * arrive through loadAfterInitS2S, which stores them, makes that price the loader's current price
 * and signals that the bid price was received; the subclass then loads through
 * loadAfterInitNormalOrS2S. When the outcome is known, biddingECPMWin or biddingECPMLoss records
 * the opposing loader, swaps load modes 4 and 8, computes a price in fen and calls the subclass's
 * notify method. A loss is also counted as a load failure.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.content.Context;

import androidx.annotation.Keep;

import strings.codec.runtime.StringDecoder;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.config.EcpmAdjustConfig;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 抽象的竞价(bidding)广告加载器
 */
@Keep
public abstract class ABIDAdLoader extends AdLoader
{
    /**
     * 竞胜方广告加载器
     */
    protected AdLoader winEcpmAdLoader;

    /**
     * 竞败方广告加载器
     */
    protected AdLoader lossAdLoader;

    /**
     * S2S竞价返回的token
     */
    protected String s2sToken;

    /**
     * S2S竞价返回的ECPM
     */
    protected Double s2sEcpm;

    /**
     * S2S竞价成功时通知服务端的url
     */
    protected String winNotifyUrl;

    /**
     * S2S竞价失败时通知服务端的url
     */
    protected String lossNotifyUrl;

    /**
     * 竞胜方广告ECPM（单位：分）
     */
    protected int winAdLoaderEcpmFen;

    /**
     * 竞败方广告ECPM（单位：分）
     */
    protected int lossAdLoaderEcpmFen;

    /**
     * 是否竞价成功
     */
    @Deprecated
    protected boolean isBiddingSuccess;

    /**
     * 比价广告加载器
     */
    protected AdLoader compareGroupAdLoader;

    @Keep
    public ABIDAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId)
    {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    /**
     * Always true, so every subclass is treated as a server-to-server bidder.
     */
    @Override
    @Keep
    protected boolean isBiddingModeS2s()
    {
        return true;
    }

    @Keep
    @Override
    protected void biddingECPMLoss(AdLoader winECPMAdLoader)
    {
        super.biddingECPMLoss(winECPMAdLoader);
        // The loss bookkeeping runs only when isBiddingMode() holds; otherwise only the superclass
        // handling applies.
        if(isBiddingMode())
        {
            isBiddingSuccess = false;

            // Adds mode 8 and drops mode 4; biddingECPMWin does the reverse, so the pair follows
            // the latest outcome.
            addLoadMode(8);
            removeLoadMode(4);

            // 竞败后记录竞胜广告加载器
            this.winEcpmAdLoader = winECPMAdLoader;

            // winECPMAdLoader must be non-null here, since its price is read directly.
            winAdLoaderEcpmFen = calculateWinEcpmFenWhenLoss(winECPMAdLoader.getEcpmByProperty());

            LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + this.winEcpmAdLoader.getEcpmByProperty() + StringDecoder.decode("") + winAdLoaderEcpmFen + StringDecoder.decode(""));

            LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + winAdLoaderEcpmFen + StringDecoder.decode(""));

            // 通知服务端竞价失败
            biddingLossNotifyServer();

            LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + winAdLoaderEcpmFen);

            // 竞价失败计入加载失败
            loadFailStat(StringDecoder.decode(""));
        }

    }

    @Override
    @Keep
    protected void biddingECPMWin(AdLoader lossECPMAdLoader)
    {
        super.biddingECPMWin(lossECPMAdLoader);
        // As with a loss, nothing past the superclass call runs unless isBiddingMode() holds.
        if(isBiddingMode())
        {
            // 广告竞价成功，记录竞价方式
            isBiddingSuccess = true;

            addLoadMode(4);
            removeLoadMode(8);

            // 竞价胜利后记录竞败广告加载器
            this.lossAdLoader = lossECPMAdLoader;

            // 计算需要上报的ECPM（分）
            lossAdLoaderEcpmFen = calculateWinEcpmFenWhenWin();

            LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + lossAdLoaderEcpmFen + StringDecoder.decode(""));

            // 通知服务端竞价成功
            biddingWinNotifyServer();

            LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + lossAdLoaderEcpmFen);
        }
    }

    /**
     * 竞败时，以竞胜方ECPM加上浮动值（取整到元）计算需要上报的竞胜ECPM（单位：分）
     */
    @Keep
    protected int calculateWinEcpmFenWhenLoss(double winEcpm)
    {
        // 竞败时的浮动值
        BigDecimal lossAdjustment = EcpmAdjustConfig.getInstance().getLossAdjustment();
        // RoundingMode.DOWN truncates toward zero, so whole yuan are kept before scaling by 100;
        // e.g. winEcpm 12.34 plus an adjustment of 0.5 gives 12.84, which becomes 12 and then 1200
        // fen.
        return BigDecimal.valueOf(winEcpm).add(lossAdjustment).setScale(0, RoundingMode.DOWN).multiply(BigDecimal.valueOf(100)).intValue();
    }

    /**
     * 竞胜时，取本身ECPM减去随机浮动值与竞败方ECPM加上浮动值中的较小者（单位：分）
     */
    @Keep
    protected int calculateWinEcpmFenWhenWin()
    {
        // 竞胜时的浮动值
        BigDecimal winAdjustment = EcpmAdjustConfig.getInstance().getWinAdjustment();

        // 本身的广告位浮动1-5分钱
        double randomEcpm = Math.floor(1 + Math.random() * 5);

        // With no losing loader recorded, the comparison falls back to this loader's own price.
        double loseEcpm = lossAdLoader != null ? lossAdLoader.getEcpmByProperty() : getEcpmByProperty();

        // randomEcpm is a whole number from 1 to 5, so 0.01 to 0.05 is taken off the own price.
        // E.g. own 10.00 minus 0.03 gives 9.97, loser 9.00 plus adjustment 0.5 gives 9.5, and the
        // smaller value 9.5 gives 950 fen; intValue drops any fraction of a fen.
        double thisEcpm = getEcpmByProperty() - randomEcpm * 0.01;

        // 取两者的最小值
        return BigDecimal.valueOf(Math.min(thisEcpm, loseEcpm + winAdjustment.doubleValue()))
                .multiply(BigDecimal.valueOf(100)).intValue();
    }

    /**
     * 竞价失败后，通知服务器竞价失败
     */
    @Keep
    protected abstract void biddingLossNotifyServer();

    /**
     * 竞价成功后，通知服务器竞价成功
     */
    @Keep
    protected abstract void biddingWinNotifyServer();

    /**
     * Reports that loaders of this type can compute ECPM.
     */
    @Override
    public boolean isSupportCalculateECPM()
    {
        return true;
    }

    /**
     * S2S竞价成功后开始加载广告
     */
    protected void loadADWhenS2SSuccess()
    {
        LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode(""));

        // The timer starts before the subclass load begins.
        startCountTime();
        loadAfterInitNormalOrS2S();
    }

    /**
     * Subclass load step, called by loadADWhenS2SSuccess once the timer has started.
     */
    protected abstract void loadAfterInitNormalOrS2S();

    /**
     * 获取到服务端返回的参数后，重置广告加载器的ECPM属性
     */
    @Keep
    protected void loadAfterInitS2S(String token, Double ecpm, String notifyUrlWhenWin, String notifyUrlWhenLoss)
    {
        // Kept in protected fields so subclasses can read the server's bid result later.
        this.s2sToken = token;

        this.s2sEcpm = ecpm;

        this.winNotifyUrl = notifyUrlWhenWin;
        this.lossNotifyUrl = notifyUrlWhenLoss;


        // The price is set before the timeout reset and biddingS2SGetPriceSuccess, so the callback
        // runs with the server price already in place.
        setCurADSourceEcpmPrice(ecpm);



        // 重置加载超时计时
        resetLoadAdTimeOutHandler();

        // 回调竞价开始加载
        biddingS2SGetPriceSuccess();
    }
}
