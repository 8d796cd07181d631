/*
 * Empty final class: it declares no members and cannot be subclassed.
 */
package com.bytedance.ies.lynx.lynx_adapter.wrapper;

import kotlin.Metadata;

@Metadata
public final class BehaviorClassWarmerWrapper {
}
