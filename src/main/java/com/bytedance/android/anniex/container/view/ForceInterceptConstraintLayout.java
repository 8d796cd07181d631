/*
 * While the flag is set, every touch event passing through this layout is intercepted: this
 * layout's onTouchEvent gets it, and a child in mid-gesture receives ACTION_CANCEL. Clearing the
 * flag returns to ConstraintLayout's normal interception. The three constructors mirror View's, so
 * the layout works both in code and when inflated from XML.
 */
package com.bytedance.android.anniex.container.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A constraint layout that a child can make take every touch (while a pull-down close indicator
 * is dragged), and give them back.
 */
public class ForceInterceptConstraintLayout extends ConstraintLayout {
   /**
    * Starts false, so touches reach the children until a caller sets it.
    */
   private boolean forceInterceptTouchEvent;

   public ForceInterceptConstraintLayout(Context context) {
      super(context);
   }

   public ForceInterceptConstraintLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public ForceInterceptConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   public void setForceInterceptTouchEvent(boolean force) {
      // Takes effect from the next event that reaches onInterceptTouchEvent; a gesture already
      // intercepted stays with this layout.
      this.forceInterceptTouchEvent = force;
   }

   @Override
   public boolean onInterceptTouchEvent(MotionEvent event) {
      // ViewGroup skips this method after a child calls requestDisallowInterceptTouchEvent(true),
      // except on ACTION_DOWN, so the flag does not override that request.
      return this.forceInterceptTouchEvent || super.onInterceptTouchEvent(event);
   }
}
