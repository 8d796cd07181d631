// Stands in for the aha toolkit's ConfigurationUpdater: keeps the latest configuration an activity
// reported.
package com.bytedance.ies.ugc.aha.util;

import android.content.res.Configuration;

public final class ConfigurationUpdater {
    public static final ConfigurationUpdater INSTANCE = new ConfigurationUpdater();
    private volatile Configuration current;

    public void update(Configuration configuration) {
        current = configuration == null ? null : new Configuration(configuration);
    }

    public Configuration getCurrent() {
        return current;
    }
}
