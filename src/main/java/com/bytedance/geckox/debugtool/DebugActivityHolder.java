/*
 * A process-wide static slot for the debug screen; the weak reference lets the activity be
 * collected after it closes.
 */
package com.bytedance.geckox.debugtool;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The debug screen last opened (base info sets it); weak, so get() may return null.
 */
public final class DebugActivityHolder {
    public static WeakReference<Activity> activityRef;
}
