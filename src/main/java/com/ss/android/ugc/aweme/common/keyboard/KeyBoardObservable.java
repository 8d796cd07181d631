/*
 * Works out whether the soft keyboard is showing from successive height measurements of a layout.
 * Each call to checkKeyboardState compares the new height with the last accepted height. A drop of
 * at least the threshold counts as shown, and a rise of at least the threshold counts as hidden.
 * Registered listeners then receive that state and the absolute difference. On vivo ROMs, a height
 * taller than the display is ignored, and so is any height measured after the display height
 * differs from the first one seen.
 */
package com.ss.android.ugc.aweme.common.keyboard;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.ugc.aweme.utils.imm.RomUtils;

import java.util.List;

public class KeyBoardObservable {
    public static ChangeQuickRedirect patchRedirect;
    private final static String TAG = KeyBoardObservable.class.getSimpleName();
    /**
     * Last height that was accepted; 0 means no baseline has been recorded yet.
     */
    protected int lastHeight;
    protected boolean isShowing;
    /**
     * Threshold in dp, converted to pixels on every check; it defaults to 80.
     */
    private int threshold = 80;
    /**
     * Display height from the first vivo check; it stays 0 until that check.
     */
    private int lastScreenHeight;

    private List<KeyBoardListener> listeners;


    public void checkKeyboardState(Context context, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{context, heightMeasureSpec}, this, patchRedirect, false, 26772).isSupported) {
            return;
        }
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        if (isIgnoredHeight(context, height)) {
            return;
        }
        int curHeight = lastHeight;
        // The first height that is not ignored only seeds the baseline and notifies no one.
        if (curHeight == 0) {
            lastHeight = height;
            return;
        }
        if (curHeight == height) {
            return;
        }
        int diff = curHeight - height;
        // Smaller changes leave lastHeight untouched, so they are measured against the last
        // accepted height. For example, at density 3 the 80 dp threshold becomes 240 px: a change
        // from 1920 to 1100 (diff 820) passes, while 1920 to 1820 is dropped.
        if (Math.abs(diff) < UIUtils.dip2Px(context, threshold)) {
            return;
        }

        // A positive diff means the layout got shorter, which is read as the keyboard taking
        // space.
        if (diff > 0) {
            Log.d(TAG, "软键盘显示");
            isShowing = true;
        } else {
            Log.d(TAG, "软键盘隐藏");
            isShowing = false;
        }
        int abs = Math.abs(diff);
        dispatchVisibility(isShowing, abs);
        // The baseline moves only after a change has been dispatched.
        lastHeight = height;
    }

    public void dispatchVisibility(boolean visible, int height) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(visible ? (byte) 1 : (byte) 0), Integer.valueOf(height)}, this, patchRedirect, false, 26770).isSupported) {
            return;
        }
        // With no listener list, the change is computed but reported to no one.
        if (listeners != null) {
            for (KeyBoardListener listener : listeners) {
                listener.onVisibilityChanged(visible, height);
            }
        }
    }

    /**
     * On vivo ROMs, ignores heights taller than the screen or measured after the screen height changed.
     */
    public boolean isIgnoredHeight(Context context, int height) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, height}, this, patchRedirect, false, 26767);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (!RomUtils.isVivoRom())
            return false;
        int screenHeight = getScreenHeight(context);
        Log.d(TAG, "height: " + height + "  screenHeight:" + screenHeight);
        // A measured height larger than the display height is skipped.
        if (height > screenHeight) {
            return true;
        }
        if (isScreenHeightChanged(screenHeight)) {
            return true;
        }
        return false;
    }

    private int getScreenHeight(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 26768);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        return point.y;
    }

    private boolean isScreenHeightChanged(int newScreenHeight) {
        // After the first call, only this first value is compared against, so every later display
        // height that differs from it is ignored.
        if (lastScreenHeight == 0) {
            lastScreenHeight = newScreenHeight;
            return false;
        }
        return lastScreenHeight != newScreenHeight;
    }

    public void setThreshold(int threshold) {
        // This takes effect on the next checkKeyboardState call and is read in dp.
        this.threshold = threshold;
    }
}
