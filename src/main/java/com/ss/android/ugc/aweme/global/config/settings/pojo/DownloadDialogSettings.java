/*
 * Wraps a single integer flag, read from the JSON, behind a getter that lets the hotfix proxy
 * answer first. Otherwise it returns the value or throws NullValueException when it is absent.
 */
package com.ss.android.ugc.aweme.global.config.settings.pojo;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ies.NullValueException;
import com.google.gson.annotations.SerializedName;

public class DownloadDialogSettings {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("is_enable_back_dialog")
    private Integer isEnableBackDialog;

    public Integer getIsEnableBackDialog() throws NullValueException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30388);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Any integer is returned as is, with no check that it is 0 or 1; callers decide what
        // counts as enabled.
        if (isEnableBackDialog == null) {
            throw new NullValueException();
        }else 
            return isEnableBackDialog;
    }
}
