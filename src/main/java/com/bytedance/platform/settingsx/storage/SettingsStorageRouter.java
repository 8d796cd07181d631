/*
 * Routes a settings map to one of two long-lived storages by type; the one-argument save uses
 * APP_SETTINGS, and a type matching neither storage is ignored.
 */
package com.bytedance.platform.settingsx.storage;

import com.bytedance.platform.settingsx.map.DataNode;

import java.util.List;
import java.util.Map;

public class SettingsStorageRouter {
    public static void save(Map<Integer, List<DataNode>> map) {
        save(map, StorageType.APP_SETTINGS);
    }

    /**
     * Created once when the class loads, so each storage's ordered-key state persists across
     * saves.
     */
    private static SettingsStorage appStorage = new SettingsStorage(StorageType.APP_SETTINGS);
    private static SettingsStorage localStorage = new SettingsStorage(StorageType.LOCAL_SETTINGS);
    public static void save(Map<Integer, List<DataNode>> map, StorageType type) {
        if (type == StorageType.APP_SETTINGS) {
            appStorage.load(map);
        } else if (type == StorageType.LOCAL_SETTINGS) {
            localStorage.load(map);
        }

    }
}
