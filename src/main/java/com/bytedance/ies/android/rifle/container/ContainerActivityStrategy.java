/*
 * Base strategy for full-screen Activity containers; getType always returns ACTIVITY.
 */
package com.bytedance.ies.android.rifle.container;

import com.bytedance.ies.bullet.ui.common.BaseBulletActivityDelegate;

/**
 * Loader针对全屏容器
 */
public abstract class ContainerActivityStrategy implements ILoadContainerStrategy {

    @Override
    public ContainerType getType() {
        return ContainerType.ACTIVITY;
    }

    /**
     * Returns null by default; subclasses override it to supply an activity delegate.
     */
    public BaseBulletActivityDelegate getActivityDelegate() {
        return null;
    }

}
