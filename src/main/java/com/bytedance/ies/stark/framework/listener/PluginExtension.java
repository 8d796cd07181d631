/*
 * Interface a plugin uses to reach the outside: an activity and a content root view group.
 */
package com.bytedance.ies.stark.framework.listener;

import android.app.Activity;
import android.view.ViewGroup;

import kotlin.Metadata;

/**
 * 插件可与外界交互的API的集合
 */
@Metadata
public interface PluginExtension {
    Activity getActivity();

    ViewGroup getContentRoot();
}
