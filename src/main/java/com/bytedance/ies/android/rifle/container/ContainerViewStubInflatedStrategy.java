/*
 * Base strategy for a ViewStub that is already inflated, which subclasses identify by the view's
 * hash code; getType always returns VIEW_BY_STUB_INFLATED_HASH_CODE.
 */
package com.bytedance.ies.android.rifle.container;

import android.view.ViewGroup;

/**
 * Loader针对Inflated的ViewStub容器
 */
public abstract class ContainerViewStubInflatedStrategy implements ILoadContainerStrategy {

    @Override
    public ContainerType getType() {
        return ContainerType.VIEW_BY_STUB_INFLATED_HASH_CODE;
    }


    public abstract int getViewHashCodeByStubInflated();

    /**
     * Returns null by default and ignores the given root layout params; override it to supply
     * adjusted params.
     */
    public ViewGroup.LayoutParams adjustLayoutParams(ViewGroup.LayoutParams rootViewLayoutParams) {
        return null;
    }

    /**
     * 设置当stub的根布局被remove之后，bullet是否自动释放实例，默认为true
     */
    public boolean needAutoReleaseWhenDetached() {
        return true;
    }
}
