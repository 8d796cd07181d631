/*
 * Exposes one boolean setting, looked up by the class it is declared on, through a singleton with
 * a static accessor.
 */
package com.ss.android.ugc.aweme.experiment;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ies.abmock.SettingsManager;
import com.bytedance.ies.abmock.settings.SettingsKey;

import kotlin.Metadata;
import kotlin.jvm.JvmStatic;

@SettingsKey("spring_retry_limit_button")
@Metadata
public final class SpringRetryLimitSettings {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final SpringRetryLimitSettings INSTANCE = new SpringRetryLimitSettings();

    private SpringRetryLimitSettings() {
    }

    @JvmStatic
    public static final boolean isEnabled() {
        // A registered patch can supply the result; when it reports isSupported, its value is
        // returned and the settings lookup is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 27981);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            return SettingsManager.getInstance().getBooleanValue(SpringRetryLimitSettings.class);
        } catch (Throwable e) {
            e.printStackTrace();
            return true;
        }
    }
}
