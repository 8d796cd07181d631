package com.bytedance.ies.stark.framework.listener;

import com.bytedance.ies.stark.framework.MenuState;

import kotlin.Metadata;

/**
 * The listener to receive the changes of MenuState.
 */
@Metadata
public interface OnMenuStateChangedListener {
    /**
     * Receives each new MenuState as it changes.
     */
    void onMenuStateChanged(MenuState state);
}
