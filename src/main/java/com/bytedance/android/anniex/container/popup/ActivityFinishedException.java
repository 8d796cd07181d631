/*
 * Checked exception with a fixed message stating that the activity has already finished.
 */
package com.bytedance.android.anniex.container.popup;

import kotlin.Metadata;

@Metadata
public final class ActivityFinishedException extends Exception {
    public ActivityFinishedException() {
        super("activity has been finished");
    }
}
