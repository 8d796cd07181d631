/*
 * Adds nothing beyond DialogFragmentHost, whose show, getDialogFragment and dismiss it inherits.
 */
package com.bytedance.android.anniex.base.listener.dialog;

import kotlin.Metadata;

@Metadata
public interface DialogListener extends DialogFragmentHost {
}
