/*
 * Gives read access to the foreground activity as a weak reference, so callers check both the
 * reference and its target for null.
 */
package com.bytedance.ies.stark.framework.interfacee;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Knows the activity in the foreground (the last one resumed and not yet paused).
 */
public interface ForegroundManager {
    WeakReference<Activity> getForegroundActivity();
}
