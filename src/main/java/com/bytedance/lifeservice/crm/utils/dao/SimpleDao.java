package com.bytedance.lifeservice.crm.utils.dao;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import kotlin.Metadata;

/**
 * getData replaces a null from BaseDao.getData with the object built by getDefaultValue.
 */
@Metadata
public abstract class SimpleDao<T> extends BaseDao<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built while SimpleDao is constructed, before subclass fields are set, so getDefaultValue must
     * not read them. Every null read returns this same object.
     */
    private final T defaultValue = getDefaultValue();

    public abstract T getDefaultValue();

    @Override
    public T getData() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8525);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        T t = super.getData();
        return t == null ? this.defaultValue : t;
    }
}
