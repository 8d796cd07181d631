/*
 * Abstract subclass of AnnieLifecycle that adds no members of its own.
 */
package com.bytedance.android.anniex.base.lifecycle;

import kotlin.Metadata;

@Metadata
public abstract class BaseLifecycle extends AnnieLifecycle {
}
