/*
 * Callback contract for a dismissal with its reason, and for error or info messages.
 */
package com.bytedance.android.anniex.base.listener;

import kotlin.Metadata;

@Metadata
public interface EventReporter {
    void onDismiss(String reason);

    void reportError(String message);

    void reportInfo(String message);
}
