/*
 * Carries the Android Context, a debug flag and a per-instance ServiceContextExtra, and implements
 * IServiceContext by returning these fields while passing every dependency get, put and get-all
 * call to IServiceContext.DefaultImpls with this instance as receiver.
 */
package com.bytedance.ies.bullet.service.base.api;

import android.content.Context;

import com.bytedance.ies.bullet.service.base.impl.ServiceContextExtra;

import java.util.Map;

public final class BaseServiceContext implements IServiceContext {

    /**
     * Not final, because setContext can replace it after construction, so getContext returns
     * whatever was set last.
     */
    private Context context;

    private final ServiceContextExtra extra;
    private final boolean isDebug;

    @Override
    public Map<Class<?>, Object> getAllDependency() {
        return IServiceContext.DefaultImpls.getAllDependency(this);
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public <T> T getDependency(Class<T> cls) {
        return IServiceContext.DefaultImpls.getDependency(this, cls);
    }

    @Override
    public boolean isDebug() {
        return this.isDebug;
    }

    @Override
    public <T> void putDependency(Class<T> cls, T instance) {
        IServiceContext.DefaultImpls.putDependency(this, cls, instance);
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    public BaseServiceContext(Context context, boolean isDebug) {
        this.context = context;
        this.isDebug = isDebug;
        // Each context gets its own extra, created once here; getExtra returns that same object on
        // every call.
        this.extra = new ServiceContextExtra();
    }

    @Override
    public ServiceContextExtra getExtra() {
        return this.extra;
    }
}
