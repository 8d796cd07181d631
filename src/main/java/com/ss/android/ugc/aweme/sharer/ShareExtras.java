/*
 * Abstract base in which each instance owns a private, initially empty Bundle.
 */
package com.ss.android.ugc.aweme.sharer;

import android.os.Bundle;

import kotlin.Metadata;

@Metadata
public abstract class ShareExtras {
    private final Bundle extras = new Bundle();
}
