/*
 * A FrameLayout that, while it is being touched, makes its ForceInterceptConstraintLayout parent
 * force-intercept touch events and releases that when the gesture ends. The parent is found on a
 * touch event and then cached. If the parent is of any other type nothing is toggled, but down,
 * move, up and cancel are still consumed.
 */
package com.bytedance.android.anniex.container.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class PullDownCloseIndicatorContainer extends FrameLayout {
   /**
    * Cached parent. It stays null unless the parent is a ForceInterceptConstraintLayout, so each
    * event repeats the check until one is found.
    */
   private ForceInterceptConstraintLayout interceptLayout;

   public PullDownCloseIndicatorContainer(Context context) {
      super(context);
   }

   public PullDownCloseIndicatorContainer(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public PullDownCloseIndicatorContainer(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   // Down and move make the parent force-intercept touches; up and cancel release it.
   @Override
   public boolean onTouchEvent(MotionEvent event) {
      int action = event.getAction();
      if (this.interceptLayout == null && this.getParent() instanceof ForceInterceptConstraintLayout) {
         this.interceptLayout = (ForceInterceptConstraintLayout)this.getParent();
      }

      ForceInterceptConstraintLayout layout;
      // Action codes 0 (down) and 2 (move) turn force-intercept on and return true. Codes 1 (up)
      // and 3 (cancel) break out of the labelled block to turn it off. Any other action goes to
      // FrameLayout.
      releaseIntercept: {
         if (action != 0) {
            if (action != 1) {
               if (action != 2) {
                  if (action != 3) {
                     return super.onTouchEvent(event);
                  }
                  break releaseIntercept;
               }

               layout = this.interceptLayout;
               if (layout != null) {
                  layout.setForceInterceptTouchEvent(true);
               }

               return true;
            }
         } else {
            layout = this.interceptLayout;
            if (layout != null) {
               layout.setForceInterceptTouchEvent(true);
            }

            return true;
         }
      }

      layout = this.interceptLayout;
      if (layout != null) {
         layout.setForceInterceptTouchEvent(false);
      }

      // Returning true for up and cancel keeps every event of the gesture in this view.
      return true;
   }
}
