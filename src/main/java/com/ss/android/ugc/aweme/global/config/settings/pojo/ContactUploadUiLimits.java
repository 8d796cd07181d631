/*
 * Holds two integer limits, one for close counts and one for display counts. A getter returns each
 * limit unless the hotfix proxy answers first, and a missing limit throws NullValueException
 * rather than falling back to a default.
 */
package com.ss.android.ugc.aweme.global.config.settings.pojo;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ies.NullValueException;
import com.google.gson.annotations.SerializedName;

public class ContactUploadUiLimits {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both limits are boxed, so a key left out of the JSON stays null instead of becoming 0.
     */
    @SerializedName("max_close_times")
    private Integer maxCloseTimes;
    @SerializedName("max_display_times")
    private Integer maxDisplayTimes;

    public Integer getMaxCloseTimes() throws NullValueException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30368);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // No comparison is made between the two limits, or against any counter; callers do that
        // themselves.
        if (maxCloseTimes == null) {
            throw new NullValueException();
        }else 
            return maxCloseTimes;
    }

    public Integer getMaxDisplayTimes() throws NullValueException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30369);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (maxDisplayTimes == null) {
            throw new NullValueException();
        }else 
            return maxDisplayTimes;
    }
}
