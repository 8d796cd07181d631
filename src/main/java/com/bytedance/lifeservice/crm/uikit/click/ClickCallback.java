/*
 * Callbacks that tell a single click apart from a double click on a view.
 */
package com.bytedance.lifeservice.crm.uikit.click;

import android.view.View;

public interface ClickCallback {
  public void onSingleClick(View view);
  public void onDoubleClick(View view);
}
