// Stand-in for the router SDK's plugin hook: lists plugins and loads one for a route it matches.
package com.bytedance.router.plugin;

import android.content.Context;

import java.util.List;

public interface SupportPluginCallback {
    boolean loadPlugin(Context context, Plugin plugin, String url);

    List<Plugin> initPlugins();
}
