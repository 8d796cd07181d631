/*
 * Contract in which init starts location setup and isInitialized reports its state.
 */
package com.bytedance.lifeservice.crm.location;

import kotlin.Metadata;

/**
 * 定位初始化器
 */
@Metadata
public interface ILocationInitializer {
    void init();

    boolean isInitialized();
}
