/*
 * Callback for a click and a long click on a StarkFloatingView, receiving that view.
 */
package com.bytedance.ies.stark.framework;

import com.bytedance.ies.stark.framework.ui.StarkFloatingView;

import kotlin.Metadata;

@Metadata
public interface StarkMagnetViewListener {
    void onClick(StarkFloatingView view);

    void onLongClick(StarkFloatingView view);
}
