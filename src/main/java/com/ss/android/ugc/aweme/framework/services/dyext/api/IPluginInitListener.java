package com.ss.android.ugc.aweme.framework.services.dyext.api;

import kotlin.i;

/**
 * 插件初始化时的回调接口
 *
 */
@i
public interface IPluginInitListener {
    /**
     * Called before the plugin initializes.
     */
    void onBeforeInit();

    /**
     * Called after the plugin initializes.
     */
    void onAfterInit();
}
