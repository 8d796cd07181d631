/*
 * View binding for the xdebugger_annie_x_context_free_text layout, whose root is a ScrollView.
 * Instances come only from bind, which wraps an existing view, or from inflate, which inflates the
 * layout and then binds it.
 */
package com.bytedance.android.anniex.debug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;

import com.bytedance.android.anniex.debug.R;

public final class XdebuggerAnnieXContextFreeTextBinding implements ViewBinding {
   private final ScrollView rootView;

   private XdebuggerAnnieXContextFreeTextBinding(ScrollView rootView) {
      this.rootView = rootView;
   }

   /**
    * A null view throws NullPointerException with the message rootView; a view that is not a
    * ScrollView fails the cast.
    */
   public static XdebuggerAnnieXContextFreeTextBinding bind(View view) {
      if (view != null) {
         return new XdebuggerAnnieXContextFreeTextBinding((ScrollView)view);
      } else {
         throw new NullPointerException("rootView");
      }
   }

   public static XdebuggerAnnieXContextFreeTextBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static XdebuggerAnnieXContextFreeTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The layout is inflated with attach false, and the view is added only on request, so
      // attachToParent true needs a non-null parent.
      View view = inflater.inflate(R.layout.xdebugger_annie_x_context_free_text, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @Override
   public ScrollView getRoot() {
      return this.getRootView();
   }

   public ScrollView getRootView() {
      return this.rootView;
   }
}
