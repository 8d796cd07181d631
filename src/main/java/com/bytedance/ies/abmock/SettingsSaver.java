/*
 * Writes a settings JSON object through ConfigSaver, then sets the abmock_saved3 flag on
 * SettingsManager's store. A Throwable while setting the flag, including one from a store that
 * init has not yet set, goes to ExceptionMonitor. saveSettings therefore returns true once
 * ConfigSaver returns.
 */
package com.bytedance.ies.abmock;

import com.bytedance.article.common.monitor.stack.ExceptionMonitor;
import com.bytedance.ies.abmock.datacenter.save.ConfigSaver;
import com.google.gson.JsonObject;

public class SettingsSaver {

    public static boolean saveSettings(JsonObject jsonObject) {
        ConfigSaver.saveSettings(jsonObject);
        markSaved();
        return true;
    }

    private static void markSaved() {
        try {
            SettingsManager.getInstance().getSettingsValueProvider().putBoolean("abmock_saved3", true);
        } catch (Throwable t) {
            ExceptionMonitor.ensureNotReachHere(t);
        }
    }

    /**
     * Returns false, which sends SettingsManager.getValue(Class) to its JSON debug reader instead
     * of getValueFromKeva.
     */
    public static boolean isEnabled() {
        return false;
    }

}
