package com.bytedance.ies.stark.framework.service;

import android.content.Context;

import kotlin.Metadata;

/**
 * to expose the initializing point to outside.
 */
@Metadata
public interface IAutoInitTask {
    /**
     * Runs once at the initializing point with the given context.
     */
    void onInit(Context context);
}
