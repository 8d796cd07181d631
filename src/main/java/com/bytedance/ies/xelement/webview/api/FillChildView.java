/*
 * An AndroidView container that hands its own measure specs straight to its first child and then
 * stretches that child over its full bounds.
 */
package com.bytedance.ies.xelement.webview.api;

import android.content.Context;
import android.view.View;

import com.zenlafen.tasm.behavior.ui.view.AndroidView;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Metadata;

/**
 * Measures its first child like itself and lays it out over its whole area.
 */
@Metadata
public final class FillChildView extends AndroidView {

    public Map<Integer, View> _$_findViewCache = new LinkedHashMap();

    public FillChildView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > 0) {
            // The child gets the parent's raw specs, so an exact 300px width spec gives a 300px
            // child, and this override touches only the child at index 0.
            getChildAt(0).measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 0) {
            // Coordinates are relative to this view, so the child covers it exactly, and because
            // this runs after super.onLayout, these bounds replace any the superclass set.
            getChildAt(0).layout(0, 0, getWidth(), getHeight());
        }
    }
}
