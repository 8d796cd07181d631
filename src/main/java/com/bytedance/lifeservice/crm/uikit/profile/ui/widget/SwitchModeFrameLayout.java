/*
 * Frame layout that lets an outside object observe every touch event it receives. Events offered
 * to onInterceptTouchEvent are passed to TouchInterceptor.interceptTouch, and events reaching the
 * layout's own onTouchEvent go to handleTouch. Both methods still return the FrameLayout default,
 * so the interceptor only watches: it cannot claim a gesture or block it from the children.
 * EmptyInterceptor is a no-op implementation that can be used where an object is required.
 */
package com.bytedance.lifeservice.crm.uikit.profile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class SwitchModeFrameLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null means events are handled with no forwarding.
     */
    private TouchInterceptor interceptor = null;

    public SwitchModeFrameLayout(Context context) {
        super(context);
    }

    public SwitchModeFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SwitchModeFrameLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * Accepts null, which turns forwarding off again.
     */
    public void setIntercepter(TouchInterceptor touchInterceptor) {
        this.interceptor = touchInterceptor;
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 7708);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        TouchInterceptor touchInterceptor = this.interceptor;
        if (touchInterceptor != null) {
            touchInterceptor.handleTouch(motionEvent);
        }
        // The interceptor's handling does not change the result; the default decides whether the
        // gesture is consumed.
        return super.onTouchEvent(motionEvent);
    }

    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 7707);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        TouchInterceptor touchInterceptor = this.interceptor;
        if (touchInterceptor != null) {
            touchInterceptor.interceptTouch(motionEvent);
        }
        // Returning the default keeps children receiving events whatever the interceptor does.
        return super.onInterceptTouchEvent(motionEvent);
    }

    public interface TouchInterceptor {
        void handleTouch(MotionEvent motionEvent);

        void interceptTouch(MotionEvent motionEvent);
    }

    public static class EmptyInterceptor implements TouchInterceptor {
        public void interceptTouch(MotionEvent motionEvent) {
        }

        public void handleTouch(MotionEvent motionEvent) {
        }
    }
}
