package com.bytedance.ies.xelement.defaultimpl.player.engine.api.plugin;

/**
 * Observer that plugins are attached to and detached from, one plugin per call.
 */
public interface PluginLifecycleListener {
    /**
     * add a plugin to the observer
     *
     * @param plugin to be added
     */
    void attachPlugin(IAudioPlugin plugin);

    /**
     * remove a plugin from the observer
     *
     * @param plugin to be removed
     */
    void detachPlugin(IAudioPlugin plugin);
}
