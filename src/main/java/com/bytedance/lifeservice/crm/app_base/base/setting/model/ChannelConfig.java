/*
 * Gson-mapped settings entry for one channel: its name, whether offline use is disabled, and a
 * prefetch flag, with a short text form for logging.
 */
package com.bytedance.lifeservice.crm.app_base.base.setting.model;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.google.gson.annotations.SerializedName;

public class ChannelConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("disabled_offline")
    public boolean disabledOffline;

    @SerializedName("channel_name")
    public String channelName;

    /**
     * Defaults to false when the key is missing. Being a boxed Boolean, it can still end up null,
     * so unboxing it needs a null check.
     */
    @SerializedName("prefetch")
    public Boolean prefetch = false;

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 767);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Only disabledOffline and channelName appear in the text; prefetch is not printed.
        return "disabledOffline:" + this.disabledOffline + ", channelName：" + this.channelName;
    }
}
