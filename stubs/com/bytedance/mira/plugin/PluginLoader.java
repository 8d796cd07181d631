// Stands in for the Mira plugin host SDK's loader: the class loaders of loaded plugins by
// package name (none here, as no plugin is installed).
package com.bytedance.mira.plugin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PluginLoader {
    public static final Map<String, ClassLoader> sCachedPluginClassLoader = new ConcurrentHashMap<>();
}
