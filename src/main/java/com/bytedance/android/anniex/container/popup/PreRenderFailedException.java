/*
 * Checked exception for a failed pre-render. A null message becomes an empty string, so getMessage
 * never returns null.
 */
package com.bytedance.android.anniex.container.popup;

import kotlin.Metadata;

@Metadata
public final class PreRenderFailedException extends Exception {
    public PreRenderFailedException(String message) {
        super(message != null ? message : "");
    }
}
