package com.bytedance.commerce.base.view;

import android.view.ViewGroup;

import kotlin.Metadata;

/**
 * Exposes a view's size and margins as plain ints over the LayoutParams returned by getTarget.
 */
@Metadata
public interface ILayoutParamsEnv {
    int getHeight();

    int getMarginBottom();

    int getMarginEnd();

    int getMarginLeft();

    int getMarginRight();

    int getMarginStart();

    int getMarginTop();

    ViewGroup.LayoutParams getTarget();

    int getWidth();

    void setHeight(int i);

    void setMarginBottom(int i);

    void setMarginEnd(int i);

    void setMarginLeft(int i);

    void setMarginRight(int i);

    void setMarginStart(int i);

    void setMarginTop(int i);

    void setWidth(int i);
}
