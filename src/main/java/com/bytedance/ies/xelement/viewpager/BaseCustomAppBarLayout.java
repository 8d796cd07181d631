/*
 * Base app bar layout that stores two switches, scroll enable and tab bar drag, for subclasses and
 * callers to read; nothing in this class acts on them. It is abstract and implements
 * CoordinatorLayout.AttachedBehavior without getBehavior, so each concrete subclass must supply
 * that method.
 */
package com.bytedance.ies.xelement.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * 提供一些自定义 appbarlayout 相关方法的基类
 */
public abstract class BaseCustomAppBarLayout
    extends AppBarLayout implements CoordinatorLayout.AttachedBehavior {
  /**
   * Both switches start on, so scrolling and tab bar dragging count as enabled until a setter
   * turns them off.
   */
  private boolean enableTabbarDrag = true;
  private boolean scrollEnable = true;

  public BaseCustomAppBarLayout(Context context) {
    super(context);
  }

  public BaseCustomAppBarLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setScrollEnable(boolean enable) {
    scrollEnable = enable;
  }

  public boolean isScrollEnable() {
    return scrollEnable;
  }

  public void setIsEnableTabbarDrag(boolean isOpen) {
    this.enableTabbarDrag = isOpen;
  }

  public boolean isEnableTabbarDrag() {
    return enableTabbarDrag;
  }
}
