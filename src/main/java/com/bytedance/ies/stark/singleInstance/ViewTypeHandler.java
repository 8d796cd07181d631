/*
 * Lets a handler decide which views in a window it targets and react to long presses on them.
 */
package com.bytedance.ies.stark.singleInstance;

import android.view.View;
import android.view.Window;

public interface ViewTypeHandler {
  /**
   * 是否是目标view
   */
  boolean isTargetView(Window window, View view);

  /**
   * 处理长按事件
   */
  void onLongPress(View view);
}
