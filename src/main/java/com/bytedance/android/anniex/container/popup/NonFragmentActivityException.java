/*
 * Checked exception with a fixed message, raised when a context is not a FragmentActivity or one
 * of its subclasses.
 */
package com.bytedance.android.anniex.container.popup;

import kotlin.Metadata;

@Metadata
public final class NonFragmentActivityException extends Exception {
    public NonFragmentActivityException() {
        super("context must be FragmentActivity or it's child class");
    }
}
