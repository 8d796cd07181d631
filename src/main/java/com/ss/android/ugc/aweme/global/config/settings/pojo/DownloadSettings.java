/*
 * Groups a nested dialog settings object with an integer switch. Getting the dialog value takes
 * two calls, getDownloadDialogConfig then getIsEnableBackDialog on the result, and either call can
 * throw NullValueException on its own. Each getter here first defers to the hotfix proxy.
 */
package com.ss.android.ugc.aweme.global.config.settings.pojo;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ies.NullValueException;
import com.google.gson.annotations.SerializedName;

public class DownloadSettings {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled from a nested JSON object; a missing object leaves this field null even though the
     * dialog class would handle its own missing flag on its own.
     */
    @SerializedName("download_dialog_config")
    private DownloadDialogSettings downloadDialogConfig;
    @SerializedName("download_lib_switch")
    private Integer downloadLibSwitch;

    public DownloadDialogSettings getDownloadDialogConfig() throws NullValueException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30390);
        if (result.isSupported) {
            return (DownloadDialogSettings) result.result;
        }
        // A present but empty nested object passes this check; the error then comes from the
        // nested getter instead.
        if (downloadDialogConfig == null) {
            throw new NullValueException();
        }else 
            return downloadDialogConfig;
    }

    public Integer getDownloadLibSwitch() throws NullValueException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30389);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Only null throws; 0 is a real value and is returned normally.
        if (downloadLibSwitch == null) {
            throw new NullValueException();
        }else 
            return downloadLibSwitch;
    }
}
