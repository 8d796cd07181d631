/*
 * Writes a settings JSON object through ConfigSaver, then sets the abmock_saved2 flag on the A/B
 * value provider. Any Throwable raised while setting the flag goes to ExceptionMonitor and is not
 * rethrown, so saveSettings returns true once ConfigSaver returns.
 */
package com.bytedance.ies.abmock;

import com.bytedance.article.common.monitor.stack.ExceptionMonitor;
import com.bytedance.ies.abmock.datacenter.save.ConfigSaver;
import com.google.gson.JsonObject;

public class AbMockSettingsSaver {

    public static boolean saveSettings(JsonObject jsonObject) {
        ConfigSaver.saveSettings(jsonObject);
        markSaved();
        return true;
    }

    private static void markSaved() {
        try {
            ABManager.getInstance().getABValueProvider().putBoolean("abmock_saved2", true);
        } catch (Throwable t) {
            ExceptionMonitor.ensureNotReachHere(t);
        }
    }

    public static boolean isEnabled() {
        return false;
    }

}
