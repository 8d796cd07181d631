/*
 * Runs a map marker's Android view whose size and position come from a MapHook. Measuring takes
 * the hook's width and height, and layout reports the final bounds back to the hook. Each
 * touch-down is copied, moved into root coordinates and handed to the hook as an up event before
 * normal dispatch.
 */
package com.bytedance.lynx.map.ng;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.zenlafen.tasm.behavior.ui.LynxBaseUI;
import com.zenlafen.tasm.behavior.ui.utils.LynxUIHelper;
import com.zenlafen.tasm.behavior.ui.view.AndroidView;

public class MapMarkerView extends AndroidView {
  /**
   * Used without a null check in measure, layout and touch handling, so it must be assigned before
   * the view is measured, laid out or touched.
   */
  protected MapHook mMapHook;

  public MapMarkerView(Context context) {
    super(context);
  }

  public interface MapHook {
    int getMarkerLeft();

    int getMarkerTop();

    int getMarkerWidth();

    int getMarkerHeight();

    LynxBaseUI getMapUI();

    void setMarkerLayoutParams(int left, int top, int right, int bottom);

    void onTouchUp(MotionEvent event);

    void recognizeGesturere();
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    ViewParent parent = getParent();
    if (parent instanceof ViewGroup) {
      // setClipChildren(false), so a click on the marker can trigger onTouchEvent
      ((ViewGroup) parent).setClipChildren(false);
    }
    mMapHook.setMarkerLayoutParams(left, top, right, bottom);
    mDrawChildHook.performLayoutChildrenUI();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    final int width = mMapHook.getMarkerWidth();
    final int height = mMapHook.getMarkerHeight();
    // The hook's size replaces whatever super.onMeasure computed, whatever specs the parent
    // passed.
    setMeasuredDimension(width, height);
    mDrawChildHook.performMeasureChildrenUI();
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
      mMapHook.recognizeGesturere();
      MotionEvent ev = MotionEvent.obtain(event);
      // Shifts the marker-local point into map space; for example, a touch at (10, 5) on a marker
      // at left 100, top 200 becomes (110, 205).
      float x = event.getX() + mMapHook.getMarkerLeft();
      float y = event.getY() + mMapHook.getMarkerTop();
      LynxBaseUI mapUI = mMapHook.getMapUI();
      if (mapUI != null) {
        PointF po = LynxUIHelper.convertPointFromUIToRootUI(mapUI, new PointF(x , y));
        ev.setLocation(po.x, po.y);
      }
      // The copy becomes an up event so the hook sees a tap, while the original down event still
      // goes through normal dispatch below.
      ev.setAction(MotionEvent.ACTION_UP);
      mMapHook.onTouchUp(ev);
    }
    return super.dispatchTouchEvent(event);
  }
}
