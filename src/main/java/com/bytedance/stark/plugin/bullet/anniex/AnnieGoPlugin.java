/*
 * Plugin entry point that only supplies the Stark framework with a new AnnieGoPluginModule on each
 * createPluginModule call.
 */
package com.bytedance.stark.plugin.bullet.anniex;

import com.bytedance.ies.stark.plugin.Plugin;
import com.bytedance.ies.stark.plugin.PluginModule;

public final class AnnieGoPlugin extends Plugin {
    @Override
    public PluginModule createPluginModule() {
        return new AnnieGoPluginModule();
    }
}
