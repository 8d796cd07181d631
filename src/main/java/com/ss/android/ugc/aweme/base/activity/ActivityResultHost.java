/*
 * Lets a component register a listener that receives activity results.
 */
package com.ss.android.ugc.aweme.base.activity;

public interface ActivityResultHost {
    void addResultListener(ActivityResultListener activityResultListener);
}
