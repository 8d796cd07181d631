/*
 * View binding with a RelativeLayout root: getRoot gives the plain View, while getRootView returns
 * the typed rootView field.
 */
package com.bytedance.android.anniex.debug.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class PiaDevtoolTracingFloatingviewBinding implements ViewBinding {
   private RelativeLayout rootView;

   @Override
   public View getRoot() {
      return this.getRootView();
   }

   public RelativeLayout getRootView() {
      return this.rootView;
   }
}
