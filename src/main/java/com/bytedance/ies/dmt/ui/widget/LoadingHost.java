/*
 * Lets a caller tell a loading view to centre against the screen rather than against itself.
 */
package com.bytedance.ies.dmt.ui.widget;

/**
 * A view that shows a loading indicator and can centre it on the screen instead of on itself.
 */
public interface LoadingHost {
    void setUseScreenHeight(int ignoreHeight);
}
