/*
 * Carries three CDN refresh values: an on/off switch and two integers. All three are boxed, so a
 * key that is missing from the JSON leaves its field null. Each getter first lets the hotfix proxy
 * answer the call. Otherwise it returns the field, or throws NullValueException when the field is
 * null. The getters share no state and can be called in any order.
 */
package com.ss.android.ugc.aweme.global.config.settings.pojo;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ies.NullValueException;
import com.google.gson.annotations.SerializedName;

public class CdnDomainRefresh {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept as a Boolean, not a boolean, so an absent switch stays null and throws instead of
     * silently reading as false.
     */
    @SerializedName("refresh_switch")
    private Boolean refreshSwitch;
    /**
     * Returned unchanged, with no range check, so zero or a negative value from the JSON reaches
     * the caller as it is.
     */
    @SerializedName("refresh_interval")
    private Integer refreshInterval;
    @SerializedName("keepalive_timeout")
    private Integer keepaliveTimeout;

    public Boolean getRefreshSwitch() throws NullValueException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30358);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only null is rejected here; an explicit false is returned normally.
        if (refreshSwitch == null) {
            throw new NullValueException();
        }else 
            return refreshSwitch;
    }

    public Integer getRefreshInterval() throws NullValueException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30357);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (refreshInterval == null) {
            throw new NullValueException();
        }else 
            return refreshInterval;
    }

    public Integer getKeepaliveTimeout() throws NullValueException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30356);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (keepaliveTimeout == null) {
            throw new NullValueException();
        }else 
            return keepaliveTimeout;
    }
}
