/*
 * Base strategy for Fragment containers, and getType always returns FRAGMENT. Subclasses must
 * supply the host Activity and replaceFragment. They may override the delegate,
 * transaction-parameter and load-timing hooks, which default to null, null and true.
 */
package com.bytedance.ies.android.rifle.container;

import android.app.Activity;

import com.bytedance.ies.android.rifle.initializer.depend.business.BusinessDelegate;
import com.bytedance.ies.uikit.base.AbsFragment;

/**
 * Loader针对Fragment容器
 */
public abstract class ContainerFragmentStrategy implements ILoadContainerStrategy {

    /**
     * 针对MVP模式的Fragment适配
     */
    public BusinessDelegate getFragmentDelegate() {
        return null;
    }

    /**
     * Fragment容器相关的参数
     */
    public AbsFragmentTransaction getFragmentTransactionParams() {
        return null;
    }

    /**
     * Fragment替换由LoaderEngine
     */
    public abstract void replaceFragment(AbsFragment fragment);

    public boolean needLoadAfterActivityCreated() {
        return true;
    }

    @Override
    public ContainerType getType() {
        return ContainerType.FRAGMENT;
    }

    /**
     * Narrows getContext from ILoadContainerStrategy to return Activity instead of Context,
     * through a covariant return type.
     */
    public abstract Activity getContext();
}
