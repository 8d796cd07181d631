/*
 * Turns a CacheType into a short bracketed suffix string.
 */
package com.bytedance.ies.bullet.service.base;

public final class IPreRenderServiceKt {
    /**
     * REUSE gives "(ReUse)" and PRE_RENDER gives "(PreRender)"; a null argument and NONE both fall
     * through to an empty string.
     */
    public static final String provideSuffix(CacheType cacheType) {
        if (cacheType == null) {
            return "";
        } else {
            String suffix;
            switch(cacheType) {
            case REUSE:
                suffix = "(ReUse)";
                break;
            case PRE_RENDER:
                suffix = "(PreRender)";
                break;
            default:
                suffix = "";
            }

            return suffix;
        }
    }
}
