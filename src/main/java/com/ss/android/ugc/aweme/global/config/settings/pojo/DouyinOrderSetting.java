/*
 * Holds a list of strings and four string values. Each getter first offers the call to the hotfix
 * proxy, then returns the field or throws NullValueException when it is null. The list getter
 * hands back the stored list itself, so any change a caller makes to it is seen by later callers
 * of the same instance. The getters share no state and need no particular order.
 */
package com.ss.android.ugc.aweme.global.config.settings.pojo;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ies.NullValueException;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DouyinOrderSetting {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null only when the key is missing or null; an empty JSON array gives an empty list, which
     * getAbtest returns without throwing.
     */
    @SerializedName("abtest")
    private List<String> abtest;
    @SerializedName("homepage_cdn")
    private String homepageCdn;
    @SerializedName("homepage_left")
    private String homepageLeft;
    @SerializedName("schema")
    private String schema;
    @SerializedName("xtab")
    private String xtab;

    public List<String> getAbtest() throws NullValueException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30383);
        if (result.isSupported) {
            // Because of type erasure, this cast only checks that the result is a List; an element
            // of the wrong type fails later, when it is read as a String.
            return (List<String>) result.result;
        }
        if (abtest == null) {
            throw new NullValueException();
        }else 
            return abtest;
    }

    public String getHomepageCdn() throws NullValueException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30384);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (homepageCdn == null) {
            throw new NullValueException();
        }else 
            return homepageCdn;
    }

    public String getHomepageLeft() throws NullValueException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30387);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (homepageLeft == null) {
            throw new NullValueException();
        }else 
            return homepageLeft;
    }

    public String getXtab() throws NullValueException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30386);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (xtab == null) {
            throw new NullValueException();
        }else 
            return xtab;
    }

    public String getSchema() throws NullValueException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30385);
        if (result.isSupported) {
            return (String) result.result;
        }
        // An empty string counts as present; only null throws.
        if (schema == null) {
            throw new NullValueException();
        }else 
            return schema;
    }
}
