package com.bytedance.android.anniex.base.listener.adapter;

import kotlin.i;

/**
 * Its methods are empty no-ops; subclasses override only the callbacks they need.
 */
@i
public class ListenerAdapter {
    public void onCreate() {
    }
}
