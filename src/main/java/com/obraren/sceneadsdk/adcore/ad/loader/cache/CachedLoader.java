/*
 * Wraps an AdLoader together with the moment it entered the cache, taken from
 * SystemClock.elapsedRealtime, and orders cached loaders for selection. compareTo puts higher eCPM
 * first when both loaders are share-pool caches or both are high-eCPM-pool caches, and it ranks by
 * eCPM whenever either loader has priority 0. Otherwise it sorts by ascending priority, then
 * ascending weight, and breaks ties by hash code. isExpired compares the stored time with the
 * loader's expire time, which is given in minutes.
 */
package com.obraren.sceneadsdk.adcore.ad.loader.cache;

import android.os.SystemClock;

import strings.codec.runtime.StringDecoder;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

public class CachedLoader implements Comparable<CachedLoader> {

    public final AdLoader loader;

    /**
     * SystemClock.elapsedRealtime()，不受系统时间改变的影响
     */
    private final long cacheTime;

    /**
     * Also stores the cache time in the loader, so the loader and this wrapper carry the same
     * timestamp.
     */
    private CachedLoader(AdLoader loader, long cacheTime) {
        this.loader = loader;
        this.cacheTime = cacheTime;
        loader.setCacheTime(cacheTime);
    }

    /** S优先级为0的loader，直接按ecpm排序 */
    private boolean isTopPriority(AdLoader loader) {
        return loader != null && loader.getPriorityS() == 0;
    }

    /**
     * The only way to build an instance, and it stamps the current elapsed realtime.
     */
    public static CachedLoader create(AdLoader loader) {
        return new CachedLoader(loader, SystemClock.elapsedRealtime());
    }

    @Override
    public int compareTo(CachedLoader o) {
        AdLoader l1 = this.loader, l2 = o.loader;
        // Only the same loader instance compares as 0 here; every later tie falls back to hash
        // codes.
        if (l1 == l2) {
            return 0;
        }

        // 共享池的缓存
        if (l1.isAdCodeSharePoolCache() && l2.isAdCodeSharePoolCache()) {
            // l1 大于 l2（l1排前面），返回-1，符合升序（小在前，大在后）
            if (l1.getEcpmByProperty() > l2.getEcpmByProperty()) {
                return -1;
            } else if (l1.getEcpmByProperty() < l2.getEcpmByProperty()) {
                return 1;
            }
        }

        // When both share-pool eCPMs are equal, control falls through to this check and then to
        // the priority rules below.
        if (l1.isHighEcpmPoolCache() && l2.isHighEcpmPoolCache()) {
            // l1 大于 l2（l1排前面），返回-1，符合升序（小在前，大在后）
            if (l1.getEcpmByProperty() > l2.getEcpmByProperty()) {
                return -1;
            } else if (l1.getEcpmByProperty() < l2.getEcpmByProperty()) {
                return 1;
            }
        }

        // If either loader has priority 0, ordering is by eCPM descending, done by swapping the
        // arguments to Double.compare. For example, 12.0 against 8.5 gives a negative result, so
        // the 12.0 loader sorts first.
        if (isTopPriority(l1) || isTopPriority(l2)) {
            int byEcpm = Double.compare(l2.getEcpmByProperty(), l1.getEcpmByProperty());
            return byEcpm != 0 ? byEcpm : Integer.compare(l1.hashCode(), l2.hashCode());
        } else {
            // 优先级（数值小的在前）
            if (l1.getPriorityS() < l2.getPriorityS()) {
                return -1;
            }
            if (l1.getPriorityS() > l2.getPriorityS()) {
                return 1;
            }

            // 权重L（数值小的在前）
            if (l1.getWeightL() < l2.getWeightL()) {
                return -1;
            }
            if (l1.getWeightL() > l2.getWeightL()) {
                return 1;
            }

            return Integer.compare(l1.hashCode(), l2.hashCode());
        }
    }

    public boolean isExpired() {
        // 广告缓存过期时间
        long now = SystemClock.elapsedRealtime();
        // The expire time is in minutes, so 30 gives 1,800,000 ms. Because the test uses >=, a
        // loader cached exactly 1,800,000 ms ago already counts as expired.
        long expireMilli = loader.getCacheExpireTime() * 60L * 1000L;
        return now - cacheTime >= expireMilli;
    }

    @Override
    public String toString() {
        // Joins the priority, weight, position id, source type, eCPM and the target worker's cache
        // key, using an empty string when there is no worker.
        return StringDecoder.decrypt("")
                + loader.getPriorityS()
                + StringDecoder.decrypt("")
                + loader.getWeightL()
                + StringDecoder.decrypt("")
                + loader.getPositionId()
                + StringDecoder.decrypt("")
                + loader.getSource().getSourceType()
                + StringDecoder.decrypt("")
                + loader.getEcpmByProperty()
                + '}'
                + StringDecoder.decrypt("")
                + (loader.getTargetWorker() == null ? "" : loader.getTargetWorker().getNormalCacheKey())
                + StringDecoder.decrypt("");
    }
}
