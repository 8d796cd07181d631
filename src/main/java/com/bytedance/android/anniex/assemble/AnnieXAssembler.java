/*
 * Empty final class with no fields or methods, so it carries no behaviour.
 */
package com.bytedance.android.anniex.assemble;

import kotlin.Metadata;

@Metadata
public final class AnnieXAssembler {
}
