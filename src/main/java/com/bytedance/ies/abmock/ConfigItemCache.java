/*
 * Holds static, string-keyed maps of config items shared by the whole process. Callers of
 * getConfigItems get the live map itself.
 */
package com.bytedance.ies.abmock;

import java.util.HashMap;
import java.util.Map;

public class ConfigItemCache {

    private static Map<String, ConfigItem> configItems = new HashMap<>();
    private static Map<String, ConfigItem> cachedConfigItems = new HashMap<>();

    public static Map<String, ConfigItem> getConfigItems() {
        return configItems;
    }

}
