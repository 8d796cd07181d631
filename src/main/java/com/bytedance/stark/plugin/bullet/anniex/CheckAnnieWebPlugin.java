/*
 * Plugin entry point that builds a new CheckAnniePluginModule, passing PluginModule.Type.WEB_VIEW
 * as its module type, on every call.
 */
package com.bytedance.stark.plugin.bullet.anniex;

import com.bytedance.ies.stark.plugin.Plugin;
import com.bytedance.ies.stark.plugin.PluginModule;

public final class CheckAnnieWebPlugin extends Plugin {
    @Override
    public PluginModule createPluginModule() {
        return new CheckAnniePluginModule(PluginModule.Type.WEB_VIEW);
    }
}
