/*
 * Service contract that exposes a custom activity tag and maps a string key to an Activity
 * subclass; the bounded wildcard lets only Activity types be returned.
 */
package com.bytedance.android.anniex.ability.service;

import android.app.Activity;

import com.bytedance.android.anniex.base.service.AnnieXServiceMarker;

import kotlin.Metadata;

@Metadata
public interface IAnnieXCustomActivityService extends AnnieXServiceMarker {
    public abstract ServiceTag getCustomActivityConfig();

    public abstract Class<? extends Activity> getActivityClass(String key);
}
