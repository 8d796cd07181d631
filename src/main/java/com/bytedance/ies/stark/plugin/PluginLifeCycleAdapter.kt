/*
 * Gives no-op hooks for plugin creation and for module creation and destruction, so subclasses
 * override just the ones they need.
 */
package com.bytedance.ies.stark.plugin

open class PluginLifeCycleAdapter {

    /**
     * observe when Plugin created.
     */
    open fun onCreate(plugin: Plugin) {

    }

    open fun onCreateModule(pluginMode: PluginModule) {
    }

    open fun onDestroyModule(pluginMode: PluginModule) {
    }
}
