/*
 * Turns the crash-portrait entries held in the app settings into CrashPortrait objects for the
 * Godzilla service. getCrashPortrait reads the godzillaConfig list from LsmSetting on every call
 * and copies each entry's filled-in fields into a new CrashPortrait. A failure while reading or
 * converting is logged under TAG and is not thrown, so the unpatched path returns a list, possibly
 * empty or partly filled, in place of an exception.
 */
package com.bytedance.lifeservice.crm.app_base.ability.godzilla;

import android.text.TextUtils;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.app_base.base.setting.LsmSetting;
import com.bytedance.lifeservice.crm.app_base.base.setting.model.GodzillaConfig;
import com.bytedance.lifeservice.crm.app_shell.platformability.godzilla.IGodzillaService;
import com.bytedance.lifeservice.crm.utils.log.LsLog;
import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.platform.godzilla.common.CrashPortrait;

import java.util.ArrayList;
import java.util.List;

public final class GodzillaService implements IGodzillaService {
    /**
     * Passed to PatchProxy.proxy in getCrashPortrait; when the returned result is marked
     * isSupported, that result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final String TAG = "GodzillaService";

    public final String getTAG() {
        return TAG;
    }

    @Override
    public List<CrashPortrait> getCrashPortrait() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 641);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }

        // Created before the try block, so portraits converted before an exception are still
        // returned.
        List<CrashPortrait> portraits = new ArrayList<>();
        try {
            List<GodzillaConfig> configs = SettingsManager.obtain(LsmSetting.class).godzillaConfig();
            // A null or empty settings list leaves the result empty.
            if (configs != null && !configs.isEmpty()) {
                for (GodzillaConfig godzillaConfig : configs) {
                    CrashPortrait portrait = new CrashPortrait();
                    // Only non-empty strings are copied; a null or empty value leaves the matching
                    // CrashPortrait field at its default.
                    if (!TextUtils.isEmpty(godzillaConfig.processName)) {
                        portrait.processName = godzillaConfig.processName;
                    }

                    if (!TextUtils.isEmpty(godzillaConfig.clazzName)) {
                        portrait.className = godzillaConfig.clazzName;
                    }

                    if (!TextUtils.isEmpty(godzillaConfig.methodName)) {
                        portrait.methodName = godzillaConfig.methodName;
                    }

                    if (!TextUtils.isEmpty(godzillaConfig.threadName)) {
                        portrait.threadName = godzillaConfig.threadName;
                    }

                    if (!TextUtils.isEmpty(godzillaConfig.appVersion)) {
                        portrait.appVersion = godzillaConfig.appVersion;
                    }

                    // For the numeric fields, zero counts as unset, so an updateVersion or
                    // osVersion of 0 is never copied.
                    if (godzillaConfig.updateVersion != 0) {
                        portrait.updateVersion = godzillaConfig.updateVersion;
                    }

                    if (!TextUtils.isEmpty(godzillaConfig.detailMessage)) {
                        portrait.detailMessage = godzillaConfig.detailMessage;
                    }

                    if (!TextUtils.isEmpty(godzillaConfig.throwableClassName)) {
                        portrait.throwableClassName = godzillaConfig.throwableClassName;
                    }

                    if (godzillaConfig.osVersion != 0) {
                        portrait.osVersion = godzillaConfig.osVersion;
                    }

                    portraits.add(portrait);
                }
            }
        } catch (Exception e) {
            // Every exception, including one from SettingsManager.obtain, stops the loop here; the
            // portraits added so far are kept and returned.
            LsLog.error(TAG, e);
        }
        return portraits;
    }
}
