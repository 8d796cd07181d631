/*
 * View binding whose root is a ScrollView; getRoot meets the ViewBinding contract by forwarding to
 * the typed getRootView.
 */
package com.bytedance.android.anniex.debug.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;

public final class XdebuggerBulletActivityAnniexCardSettingsBinding implements ViewBinding {
   private ScrollView rootView;

   @Override
   public View getRoot() {
      return this.getRootView();
   }

   public ScrollView getRootView() {
      return this.rootView;
   }
}
