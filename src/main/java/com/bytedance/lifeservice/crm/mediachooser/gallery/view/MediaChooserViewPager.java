/*
 * ViewPager subclass whose swiping can be switched off with setEnableScroll. While enableScroll is
 * false, onInterceptTouchEvent returns false, so touches pass down to the child pages.
 * onTouchEvent also returns false, so the pager consumes no touches and cannot be dragged to
 * another page. While it is true, both methods defer to SSViewPager.
 */
package com.bytedance.lifeservice.crm.mediachooser.gallery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.mediachooser.baseui.SSViewPager;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Metadata;

@Metadata
public final class MediaChooserViewPager extends SSViewPager {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Starts true, so a new pager swipes normally until setEnableScroll(false) is called.
     */
    private boolean enableScroll = true;
    public Map<Integer, View> viewCache = new LinkedHashMap();

    public MediaChooserViewPager(Context context) {
        super(context);
    }

    public MediaChooserViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public final boolean getEnableScroll() {
        return this.enableScroll;
    }

    public final void setEnableScroll(boolean enableScroll) {
        this.enableScroll = enableScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{motionEvent}, this, patchRedirect, false, 5047);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (!this.enableScroll) {
            return false;
        } else {
            return super.onInterceptTouchEvent(motionEvent);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{motionEvent}, this, patchRedirect, false, 5048);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (!this.enableScroll) {
            return false;
        } else {
            return super.onTouchEvent(motionEvent);
        }
    }
}
