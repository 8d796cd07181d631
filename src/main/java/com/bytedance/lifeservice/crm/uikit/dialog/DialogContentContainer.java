/*
 * A ScrollView whose height can be capped: setMaxHeight stores a pixel limit, and when that limit
 * is positive onMeasure swaps the parent's height spec for AT_MOST the limit before normal
 * ScrollView measuring.
 */
package com.bytedance.lifeservice.crm.uikit.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class DialogContentContainer extends ScrollView {

  public static ChangeQuickRedirect changeQuickRedirect;
  private Context context;
  /**
   * 0 by default, meaning no cap; negative values also leave the parent's spec untouched.
   */
  private int maxHeight ;

  public DialogContentContainer(Context context) {
    this(context, null);
  }

  public DialogContentContainer(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DialogContentContainer(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
  }

  /**
   * Takes effect on the next measure pass; no layout is requested here.
   */
  public void setMaxHeight(int maxHeight){
    this.maxHeight = maxHeight;
  }

  @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if(PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec),new Integer(heightMeasureSpec)},this,changeQuickRedirect,false,7477).isSupported) {
      return;
    }
    try {
      // The parent's height constraint is dropped entirely: with maxHeight 600 the view measures
      // at most 600 px and scrolls taller content, even when the parent offers 400.
      if (maxHeight > 0) {
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight,MeasureSpec.AT_MOST);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
