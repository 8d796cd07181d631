/*
 * Holds the audio player's settings as public mutable properties with no validation, and collects
 * plugin factories in a map keyed by name.
 */
package com.bytedance.ies.xelement.defaultimpl.player.impl

import com.bytedance.ies.xelement.common.IActivityMonitor
import com.bytedance.ies.xelement.common.IPlayerConfig
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.common.ITransformer
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlaySource
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.plugin.IAudioPlugin
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.IDataSource

/**
 * class des: 配置类
 */
class DefaultLynxAudioPlayerConfig : IPlayerConfig {

    /**
     * 注册的插件集合
     */
    var pluginFactories = hashMapOf<String, IAudioPlugin.Factory>()

    /**
     * 封面图片加载器
     */
    var coverLoader: ICoverLoader? = null

    /**
     * Stays -1 until a caller assigns a resource id.
     */
    var notificationSmallIconResId: Int = -1

    /**
     * Converts an IDataSource into a PlaySource; it is null until assigned.
     */
    var transformer : ITransformer<IDataSource, PlaySource>? = null

    var activityMonitor : IActivityMonitor? = null

    public fun addPlugin(name: String, pluginFactory: IAudioPlugin.Factory) {
        // The map keeps one entry per key, so registering a second factory under an existing name
        // replaces the earlier one.
        pluginFactories[name] = pluginFactory
    }
}
