/*
 * Provider that returns the one instance it was built with on every call, so all callers share the
 * same object, which may be null.
 */
package com.bytedance.ies.bullet.service.base.impl;

import com.bytedance.ies.bullet.service.base.api.IInstanceProvider;

public final class ConstantInstanceProvider<T> implements IInstanceProvider<T> {

    private final T instance;

    @Override
    public T provideInstance() {
        return this.instance;
    }

    public ConstantInstanceProvider(T instance) {
        this.instance = instance;
    }
}
