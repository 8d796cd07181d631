/*
 * Base strategy for popup containers; getType always returns POPUP, and getContainerView returns
 * null unless overridden.
 */
package com.bytedance.ies.android.rifle.container;

import android.view.ViewGroup;

/**
 * Loader针对Popup容器
 */
public abstract class ContainerPopUpStrategy implements ILoadContainerStrategy {

    @Override
    public ContainerType getType() {
        return ContainerType.POPUP;
    }

    public ViewGroup getContainerView() {
        return null;
    }
}
