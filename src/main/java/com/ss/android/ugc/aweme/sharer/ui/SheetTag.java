/*
 * Declares no methods; implementing it only adds this type.
 */
package com.ss.android.ugc.aweme.sharer.ui;

import kotlin.Metadata;

@Metadata
public interface SheetTag {
}
