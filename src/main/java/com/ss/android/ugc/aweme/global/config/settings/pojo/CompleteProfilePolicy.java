/*
 * Holds two integers, a count and an interval. Each is returned through a getter that defers to
 * the hotfix proxy first and otherwise throws NullValueException when the value was never set.
 */
package com.ss.android.ugc.aweme.global.config.settings.pojo;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ies.NullValueException;
import com.google.gson.annotations.SerializedName;

public class CompleteProfilePolicy {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("times")
    private Integer times;
    @SerializedName("interval")
    private Integer interval;

    public Integer getTimes() throws NullValueException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30367);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Only null throws; a JSON value of 0 is a real value and is returned normally, so callers
        // must handle zero themselves.
        if (times == null) {
            throw new NullValueException();
        }else 
            return times;
    }

    public Integer getInterval() throws NullValueException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30366);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Any integer, negative ones included, passes through unchecked.
        if (interval == null) {
            throw new NullValueException();
        }else 
            return interval;
    }
}
