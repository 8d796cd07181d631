package com.ss.android.ugc.bogut.library.factory;

import com.ss.android.ugc.bogut.library.lifecycle.BaseLifecycleComponent;

/**
 * 定义统一的生产工厂
 */
public interface Provider<P extends BaseLifecycleComponent> {

    /**
     * 根据不同的组件实现各自的生产工厂
     */
     P get();
}
