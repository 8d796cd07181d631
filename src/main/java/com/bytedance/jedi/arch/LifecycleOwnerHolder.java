/*
 * Exposes one LifecycleOwner to callers through a single getter.
 */
package com.bytedance.jedi.arch;

import androidx.lifecycle.LifecycleOwner;

@kotlin.Metadata
public interface LifecycleOwnerHolder {
  public abstract LifecycleOwner getLifecycleOwner();
}
