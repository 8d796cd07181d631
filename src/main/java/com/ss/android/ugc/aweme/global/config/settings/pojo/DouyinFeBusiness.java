/*
 * Holds three string settings. Two of the getters, brand tab and aggregation tab, throw
 * NullValueException when their value is missing. The third, ad push, never throws: it substitutes
 * a built-in constant instead. Every getter first defers to the hotfix proxy.
 */
package com.ss.android.ugc.aweme.global.config.settings.pojo;

import android.text.TextUtils;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ies.NullValueException;
import com.google.gson.annotations.SerializedName;

public class DouyinFeBusiness {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("ad_push")
    private String adPush;
    @SerializedName("aggregation_tab")
    private String aggregationTab;
    @SerializedName("brand_tab")
    private String brandTab;

    /**
     * Fallback returned by getAdPush whenever adPush is null or empty; changing it changes what
     * every caller gets when the JSON leaves that key out.
     */
    public static final String AD_PUSH_DEFAULT_VALUE =
        "aweme://webview/?url=https%3A%2F%2Fwebapp.example%2Ffalcon%2Fdouyin_falcon%2Fad%2Fad_push%3Fhide_nav_bar%3D1&hide_nav_bar=1";

    
    public String getBrandTab() throws NullValueException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30380);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Unlike getAdPush, a missing value is an error here, so callers must catch
        // NullValueException.
        if (brandTab == null) {
            throw new NullValueException();
        }else 
            return brandTab;
    }

    
    public String getAggregationTab() throws NullValueException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30381);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (aggregationTab == null) {
            throw new NullValueException();
        }else 
            return aggregationTab;
    }

    
    /**
     * Declares no exception. Callers get either the proxy's result, the stored value, or the
     * fallback constant.
     */
    public String getAdPush()  {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30382);
        if (result.isSupported) {
            return (String) result.result;
        }
        // TextUtils.isEmpty is true for both null and "", so an explicit empty string also yields
        // the fallback; for example, adPush = "" returns AD_PUSH_DEFAULT_VALUE, while adPush = "x"
        // returns "x".
        return TextUtils.isEmpty(adPush) ? AD_PUSH_DEFAULT_VALUE: adPush;
    }
}
