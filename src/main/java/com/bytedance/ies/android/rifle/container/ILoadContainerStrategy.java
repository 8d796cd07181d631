/*
 * Contract that every container strategy implements: a Context supplied by the implementer, plus
 * its ContainerType.
 */
package com.bytedance.ies.android.rifle.container;

import android.content.Context;

/**
 * Loader的容器接口
 */
public interface ILoadContainerStrategy {

    /**
     * Context由实现方提供
     */
    Context getContext();

    ContainerType getType();
}
