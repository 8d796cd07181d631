/*
 * A no-op ILocationInitializer: init does nothing and isInitialized always returns false.
 */
package com.bytedance.lifeservice.crm.location;

import kotlin.Metadata;

/**
 *
 * 无效初始化器
 */
@Metadata
public final class EmptyLocationInitializer implements ILocationInitializer {

    @Override
    public void init() {
        //no op
    }

    @Override
    public boolean isInitialized() {
        return false;
    }
}
