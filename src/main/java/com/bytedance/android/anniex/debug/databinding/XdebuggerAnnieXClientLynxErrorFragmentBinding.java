/*
 * View binding with a FrameLayout root: getRoot gives the plain View, while getRootView returns
 * the typed rootView field.
 */
package com.bytedance.android.anniex.debug.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class XdebuggerAnnieXClientLynxErrorFragmentBinding implements ViewBinding {
   private FrameLayout rootView;

   @Override
   public View getRoot() {
      return this.getRootView();
   }

   public FrameLayout getRootView() {
      return this.rootView;
   }
}
