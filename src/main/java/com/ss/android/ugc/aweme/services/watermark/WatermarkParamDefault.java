/*
 * Supplies a default watermark parameter whose offsets always read -1 and whose setters discard
 * their argument.
 */
package com.ss.android.ugc.aweme.services.watermark;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

@kotlin.Metadata
public final class WatermarkParamDefault implements IWaterMarkService.IWatermarkParam {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final int getXOffset() {
        return -1;
    }

    @Override
    public final int getYOffset() {
        return -1;
    }

    @Override
    public final Object getRaw() {
        // Unless the PatchProxy hook reports isSupported and supplies a result, each call
        // allocates a fresh Object, so two calls never return the same instance.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35488);
        if (proxy.isSupported) {
            return proxy.result;
        }
        return new Object();
    }

    @Override
    public final void setXOffset(int i) {
    }

    @Override
    public final void setYOffset(int i) {
    }
}
