/*
 * Base adapter whose onCreate does nothing, so subclasses override only what they need.
 */
package com.bytedance.android.anniex.base.listener.adapter;

import kotlin.Metadata;

@Metadata
public class ListenerAdapter {
    public void onCreate() {
    }
}
