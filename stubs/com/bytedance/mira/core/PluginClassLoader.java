// Stands in for the Mira plugin host SDK's class loader of one installed plugin.
package com.bytedance.mira.core;

public class PluginClassLoader extends ClassLoader {
    public PluginClassLoader(ClassLoader parent) {
        super(parent);
    }
}
