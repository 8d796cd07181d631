/*
 * Bottom sheet behavior that can be frozen. While the locked flag is true, every touch and
 * nested-scroll override returns false or skips its super call, so the sheet neither intercepts
 * drags nor consumes scroll or fling from a nested scrolling child. When the flag is false, each
 * call goes straight to BottomSheetBehavior.
 */
package com.ss.android.ugc.aweme.challenge.ui.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class LockableBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Gates every override below; it starts false, so the sheet behaves normally.
     */
    private boolean locked = false;

    /**
     * Used when the behavior is created in code; CoordinatorLayout uses the (Context,
     * AttributeSet) constructor when the behavior is declared in layout attributes.
     */
    public LockableBottomSheetBehavior() {
    }

    public LockableBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        // A patch redirect that reports isSupported supplies the result instead of the body below;
        // the other overrides follow the same pattern.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, child, event}, this, quickRedirect, false, 25951);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Returning false while locked keeps the behavior from taking over the touch gesture.
        return !this.locked && super.onInterceptTouchEvent(parent, child, event);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, child, event}, this, quickRedirect, false, 25948);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return !this.locked && super.onTouchEvent(parent, child, event);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int nestedScrollAxes) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{coordinatorLayout, child, directTargetChild, target, new Integer(nestedScrollAxes)}, this, quickRedirect, false, 25949);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Declining the nested scroll while locked means the sheet does not receive that scroll's
        // later nested callbacks.
        return !this.locked && super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed) {
        // Skipping super leaves consumed untouched, so the scrolling child keeps the whole delta.
        if (!PatchProxy.proxy(new Object[]{coordinatorLayout, child, target, new Integer(dx), new Integer(dy), consumed}, this, quickRedirect, false, 25953).isSupported && !this.locked) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        }
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target) {
        // The super call, which settles the sheet after a drag, is skipped while locked.
        if (!PatchProxy.proxy(new Object[]{coordinatorLayout, child, target}, this, quickRedirect, false, 25952).isSupported && !this.locked) {
            super.onStopNestedScroll(coordinatorLayout, child, target);
        }
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{coordinatorLayout, child, target, new Float(velocityX), new Float(velocityY)}, this, quickRedirect, false, 25950);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Returning false while locked leaves the fling to the scrolling child.
        return !this.locked && super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }
}
