/*
 * Caches the connection type and three network-quality figures in static volatile fields, shared
 * by every caller through the singleton. Setters store values supplied from outside. Each getter
 * returns the cached value, filling it lazily from TTNetInit when the value still reads zero.
 * Because zero doubles as "not yet known", a real reading of zero is never kept, and the lookup
 * repeats on every later call.
 */
package com.bytedance.lifeservice.crm.netrequest.a;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ttnet.TTNetInit;

import kotlin.Metadata;

@Metadata
public final class NetworkStateCache {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * All four fields start at zero, which every getter treats as "unfilled"; volatile makes a
     * value set on one thread visible to getters on others.
     */
    private static volatile int qualityFirst;
    private static volatile int qualitySecond;
    private static volatile int qualityThird;
    private static volatile int connectionType;
    public static final NetworkStateCache instance = new NetworkStateCache();

    private NetworkStateCache() {}

    /**
     * Passing 0 clears the cache, so the next getConnectionType call queries TTNetInit again.
     */
    public final void setConnectionType(int cType){
        connectionType = cType;
    }

    public final int getConnectionType(){
        // If PatchProxy supports this call, its boxed Integer is unboxed and returned without
        // touching the cache.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6888);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Zero triggers a lookup from MelveRen. If MelveRen also reports 0, the cache stays empty and
        // every later call queries again.
        if (connectionType == 0){
            connectionType = TTNetInit.getEffectiveConnectionType();
        }

        return connectionType;
    }

    public final void setQualityFirst(int q1){
        qualityFirst = q1;
    }

    /**
     * Reads field c of the quality result; the first, second and third getters map to fields c, b
     * and a, in that reverse order.
     */
    public final int getQualityFirst(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6886);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Each lazy fill calls getNetworkQuality() afresh and keeps only one field, so the three
        // cached figures may come from different readings.
        if (qualityFirst == 0){
            qualityFirst = TTNetInit.getNetworkQuality().c;
        }

        return qualityFirst;
    }


    public final void setQualitySecond(int q2){
        qualitySecond = q2;
    }

    public final int getQualitySecond(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6887);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (qualitySecond == 0){
            // Field b of a fresh getNetworkQuality() result fills the second figure.
            qualitySecond = TTNetInit.getNetworkQuality().b;
        }

        return qualitySecond;
    }

    public final void setQualityThird(int q3){
        qualityThird = q3;
    }

    public final int getQualityThird(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6889);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (qualityThird == 0){
            // Field a fills the third figure, again from its own separate getNetworkQuality()
            // call.
            qualityThird = TTNetInit.getNetworkQuality().a;
        }
        return qualityThird;
    }


}
