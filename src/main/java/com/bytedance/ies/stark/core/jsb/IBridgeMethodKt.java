/*
 * Empty final class with no members to call.
 */
package com.bytedance.ies.stark.core.jsb;

import kotlin.Metadata;

@Metadata
public final class IBridgeMethodKt {
}
