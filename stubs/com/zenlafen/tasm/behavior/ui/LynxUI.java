// Stand-in for the Lynx engine's element base (the engine, a renderer, is absent). It creates the
// element's view; of the engine's UI methods it answers boundingClientRect from that view, the
// others report code 3 (method not found), as the engine does for a method an element lacks. It
// keeps the element's overflow (bit 1 horizontal, bit 2 vertical) and gives the view's clip bounds
// for it.
package com.zenlafen.tasm.behavior.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import com.zenlafen.react.bridge.Callback;
import com.zenlafen.react.bridge.JavaOnlyMap;
import com.zenlafen.react.bridge.ReadableMap;
import com.zenlafen.tasm.behavior.LynxContext;

public abstract class LynxUI<T extends View> extends LynxBaseUI {
    protected static final int METHOD_NOT_FOUND = 3;
    protected T mView;
    private int overflow;

    public LynxUI(LynxContext context) {
        this(context, null);
    }

    public LynxUI(LynxContext context, Object param) {
        super(context);
        mView = createView(context);
    }

    protected abstract T createView(Context context);

    public T getView() {
        return mView;
    }

    public boolean getVisibility() {
        return mView.getVisibility() == View.VISIBLE;
    }

    public void setVisibilityForView(int visibility) {
        mView.setVisibility(visibility);
    }

    public int getOverflow() {
        return overflow;
    }

    public void setOverflow(int overflow) {
        this.overflow = overflow;
    }

    /**
     * The view's own bounds, stretched by a screen size on each side of an axis that overflows;
     * null (no clipping) when both do.
     */
    public Rect getBoundRectForOverflow() {
        if (overflow == 3) {
            return null;
        }
        DisplayMetrics metrics = mContext.getScreenMetrics();
        int left = 0;
        int top = 0;
        int width = mView.getWidth();
        int height = mView.getHeight();
        if ((overflow & 1) != 0) {
            left -= metrics.widthPixels;
            width += 2 * metrics.widthPixels;
        }
        if ((overflow & 2) != 0) {
            top -= metrics.heightPixels;
            height += 2 * metrics.heightPixels;
        }
        return new Rect(left, top, left + width, top + height);
    }

    public void boundingClientRect(ReadableMap params, Callback callback) {
        int[] location = new int[2];
        mView.getLocationOnScreen(location);
        JavaOnlyMap rect = new JavaOnlyMap();
        rect.put("left", location[0]);
        rect.put("top", location[1]);
        rect.put("width", mView.getWidth());
        rect.put("height", mView.getHeight());
        callback.invoke(0, rect);
    }

    public void innerText(ReadableMap params, Callback callback) {
        callback.invoke(METHOD_NOT_FOUND);
    }

    public void takeScreenshot(ReadableMap params, Callback callback) {
        callback.invoke(METHOD_NOT_FOUND);
    }

    public void requestUIInfo(ReadableMap params, Callback callback) {
        callback.invoke(METHOD_NOT_FOUND);
    }

    public void scrollIntoView(ReadableMap params, Callback callback) {
        callback.invoke(METHOD_NOT_FOUND);
    }

    public void requestAccessibilityFocus(ReadableMap params, Callback callback) {
        callback.invoke(METHOD_NOT_FOUND);
    }

    public void fetchAccessibilityTargets(ReadableMap params, Callback callback) {
        callback.invoke(METHOD_NOT_FOUND);
    }
}
