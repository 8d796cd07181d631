/*
 * Listener interface with two hooks, onBeforeInit and onAfterInit, which take no arguments and
 * return nothing.
 */
package com.ss.android.ugc.aweme.framework.services.dyext.api;

import kotlin.Metadata;

/**
 * 插件初始化时的回调接口
 *
 */
@Metadata
public interface IPluginInitListener {
    void onBeforeInit();

    void onAfterInit();
}
