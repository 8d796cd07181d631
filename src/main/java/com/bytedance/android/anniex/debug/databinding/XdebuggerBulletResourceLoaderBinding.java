/*
 * View binding exposing a LinearLayout root; getRoot simply forwards to getRootView, which returns
 * the rootView field.
 */
package com.bytedance.android.anniex.debug.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class XdebuggerBulletResourceLoaderBinding implements ViewBinding {
   private LinearLayout rootView;

   @Override
   public View getRoot() {
      return this.getRootView();
   }

   public LinearLayout getRootView() {
      return this.rootView;
   }
}
