/*
 * Base ViewModel holding one LiveData of (ToastType, message) pairs that subclasses can set and
 * the view layer can observe.
 */
package com.bytedance.lifeservice.crm.uikit.base;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bytedance.lifeservice.crm.uikit.toast.ToastType;

import kotlin.Metadata;
import kotlin.Pair;

@Metadata
public abstract class BaseViewModel extends ViewModel {

  private final MutableLiveData<Pair<ToastType, String>> toastLiveData = new MutableLiveData<>();

  public final MutableLiveData<Pair<ToastType, String>> getToastLiveData() {
    return this.toastLiveData;
  }
}
