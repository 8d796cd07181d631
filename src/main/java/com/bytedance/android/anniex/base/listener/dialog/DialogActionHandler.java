/*
 * Contract for dismissing a dialog, with a string reason for the dismissal.
 */
package com.bytedance.android.anniex.base.listener.dialog;

import kotlin.Metadata;

@Metadata
public interface DialogActionHandler {
    void dismiss(String reason);
}
