/*
 * View binding for the xdebugger_bullet_annie_card layout, whose root is a FrameLayout. It is
 * built only through bind, which casts a non-null view, or through inflate, which inflates and
 * then binds.
 */
package com.bytedance.android.anniex.debug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.bytedance.android.anniex.debug.R;

public final class XdebuggerBulletAnnieCardBinding implements ViewBinding {
   private final FrameLayout rootView;

   private XdebuggerBulletAnnieCardBinding(FrameLayout rootView) {
      this.rootView = rootView;
   }

   public static XdebuggerBulletAnnieCardBinding bind(View view) {
      if (view != null) {
         return new XdebuggerBulletAnnieCardBinding((FrameLayout)view);
      } else {
         throw new NullPointerException("rootView");
      }
   }

   public static XdebuggerBulletAnnieCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The layout is inflated unattached and added by hand only when attachToParent is true, in
      // which case parent must not be null.
      View view = inflater.inflate(R.layout.xdebugger_bullet_annie_card, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @Override
   public FrameLayout getRoot() {
      return this.getRootView();
   }

   public FrameLayout getRootView() {
      return this.rootView;
   }
}
