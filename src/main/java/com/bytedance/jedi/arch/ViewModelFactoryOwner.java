/*
 * Supplies a ViewModelProvider.Factory of type T for creating view models.
 */
package com.bytedance.jedi.arch;

import androidx.lifecycle.ViewModelProvider;

@kotlin.Metadata
public interface ViewModelFactoryOwner<T extends ViewModelProvider.Factory> {
  T getViewModelFactory();
}
