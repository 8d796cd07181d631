/*
 * A ViewPager whose two touch entry points cannot throw an Exception. onTouchEvent and
 * onInterceptTouchEvent pass each event to ViewPager; if ViewPager throws any Exception, they
 * print the stack trace and return false.
 */
package com.bytedance.lifeservice.crm.mediachooser.baseui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class BaseViewPager extends ViewPager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BaseViewPager(Context context) {
        super(context);
    }

    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult _ras = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 4528);
        if (_ras.isSupported) {
            return ((Boolean) _ras.result).booleanValue();
        }
        try {
            // Only Exception is caught here; an Error thrown during touch handling still
            // propagates.
            return super.onTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            // A false result reports the event as not handled.
            return false;
        }
    }

    public boolean onInterceptTouchEvent(MotionEvent event) {
        PatchProxyResult _ras = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 4527);
        if (_ras.isSupported) {
            return ((Boolean) _ras.result).booleanValue();
        }
        try {
            return super.onInterceptTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            // A false result means the pager does not intercept, so the event goes on to its
            // children.
            return false;
        }
    }
}
