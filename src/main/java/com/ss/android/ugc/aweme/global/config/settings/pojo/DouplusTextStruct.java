/*
 * Pairs a title string with an integer type. Both getters let the hotfix proxy answer first, and
 * otherwise throw NullValueException for a missing value rather than returning a default.
 */
package com.ss.android.ugc.aweme.global.config.settings.pojo;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ies.NullValueException;
import com.google.gson.annotations.SerializedName;

public class DouplusTextStruct {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("title")
    private String title;
    @SerializedName("type")
    private Integer type;

    public Integer getType() throws NullValueException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30379);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Any integer is accepted; there is no check against a set of known types.
        if (type == null) {
            throw new NullValueException();
        }else 
            return type;
    }

    public String getTitle() throws NullValueException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30378);
        if (result.isSupported) {
            return (String) result.result;
        }
        // An empty title is returned as is; only null throws.
        if (title == null) {
            throw new NullValueException();
        }else 
            return title;
    }
}
