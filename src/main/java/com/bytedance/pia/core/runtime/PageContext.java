/*
 * Setup runs inside the constructor, so each registrar gets a PageContext whose view is already
 * set and can register plugins at once. Each plugin registered is created, added and initialised
 * before registerPlugin returns.
 */
package com.bytedance.pia.core.runtime;

import android.view.View;
import com.bytedance.pia.core.utils.PiaLogger;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One PIA page's runtime: the view it shows in and the plugins registered on it. A new runtime is
 * set up by every added {@link RuntimeRegistrar}.
 */
public class PageContext {
    private final View view;
    /**
     * Copy-on-write, so the plugins can be looped over while another is being registered;
     * getPlugins returns this live list, not a copy.
     */
    private final List<PluginBase> plugins = new CopyOnWriteArrayList<>();

    public PageContext(View view) {
        this.view = view;
        RuntimeRegistrar.setupRuntime(this);
    }

    public View getView() {
        return view;
    }

    public List<PluginBase> getPlugins() {
        return plugins;
    }

    /** Makes the plugin for this runtime and initialises it; a plugin that cannot be made is logged and left out. */
    public void registerPlugin(Class<? extends PluginBase> pluginClass) {
        try {
            // Each plugin needs a public constructor that takes only a PageContext; any other
            // constructor fails here and is logged.
            PluginBase plugin = pluginClass.getConstructor(PageContext.class).newInstance(this);
            plugins.add(plugin);
            // The plugin is added before onInit, so a plugin whose onInit throws stays in the list
            // even though it is logged as failed.
            plugin.onInit();
        } catch (Throwable t) {
            PiaLogger.error("register plugin " + pluginClass.getName() + " failed: " + t);
        }
    }
}
