/*
 * Contract for a menu that reports its MenuState, expands or collapses with a boolean result, and
 * lets state-change listeners be added and removed, with removal also reporting a boolean.
 */
package com.bytedance.ies.stark.framework;

import com.bytedance.ies.stark.framework.listener.OnMenuStateChangedListener;

import kotlin.Metadata;

@Metadata
public interface StarkMenu {
    MenuState getMenuState();

    boolean expand();

    boolean collapse();

    void addOnMenuStateChangedListener(OnMenuStateChangedListener listener);

    boolean removeOnMenuStateChangedListener(OnMenuStateChangedListener listener);
}
