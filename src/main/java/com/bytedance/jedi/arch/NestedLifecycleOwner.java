/*
 * A LifecycleOwner that also reports whether it is nested.
 */
package com.bytedance.jedi.arch;

import androidx.lifecycle.LifecycleOwner;

@kotlin.Metadata
public interface NestedLifecycleOwner extends LifecycleOwner {
    boolean isNested();
}
