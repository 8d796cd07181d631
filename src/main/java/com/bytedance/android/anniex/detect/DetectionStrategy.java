/*
 * Suspending contract in which detect takes a JsbPermissionListConfig and resumes with a
 * ListSubscriptions.
 */
package com.bytedance.android.anniex.detect;

import kotlin.coroutines.Continuation;

@kotlin.Metadata
public interface DetectionStrategy {
    Object detect(JsbPermissionListConfig input, Continuation<? super ListSubscriptions> continuation);
}
