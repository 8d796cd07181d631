/*
 * Debounces repeated clicks per View: shouldThrottle remembers when each view last had an accepted
 * click and reports whether a new click falls inside the given interval. The state is one static
 * WeakHashMap shared by every caller through the singleton, held weakly so an entry goes away once
 * its View is otherwise unreachable. A null view is never tracked and never throttled.
 */
package com.ss.android.ugc.aweme.sharer.throttle;

import android.view.View;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.util.WeakHashMap;

import kotlin.Metadata;

@Metadata
public final class ClickThrottle {
    public static ChangeQuickRedirect quickRedirect;
    public static final ClickThrottle instance = new ClickThrottle();
    private static final WeakHashMap<View, Long> lastClickTimes = new WeakHashMap<>();

    private ClickThrottle() {
    }

    // Kotlin default-argument bridge: interval defaults to 1200 ms when bit 2 of mask is set.
    public static boolean shouldThrottle$default(ClickThrottle clickThrottle, View view, long interval, int mask, Object marker) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clickThrottle, view, Long.valueOf(interval), Integer.valueOf(mask), marker}, null, quickRedirect, true, 36195);
        if(result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if((mask & 2) != 0) {
            interval = 1200;
        }
        return clickThrottle.shouldThrottle(view, interval);
    }

    // Returns true when the view is clicked again within interval milliseconds of the last accepted click.
    public final boolean shouldThrottle(View view, long interval) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, Long.valueOf(interval)}, this, quickRedirect, false, 36194);
        if(result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if(view == null) {
            return false;
        }
        Long lastTime = lastClickTimes.get(view);
        // nanoTime scaled to milliseconds is monotonic, so changes to the wall clock cannot shift
        // the window.
        long now = System.nanoTime() / ((long) 1000000);
        if(lastTime == null) {
            lastClickTimes.put(view, Long.valueOf(now));
            return false;
        }
        // Throttled clicks leave the stored time unchanged, so the window runs from the last
        // accepted click: accepted at 1000 ms with interval 1200, a click at 2100 is throttled,
        // and one at 2300 is accepted and becomes the new base.
        boolean throttled = now - lastTime.longValue() <= interval;
        if(!throttled) {
            lastClickTimes.put(view, Long.valueOf(now));
        }
        return throttled;
    }
}
