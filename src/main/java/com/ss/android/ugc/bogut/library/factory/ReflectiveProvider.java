/*
 * Builds lifecycle components by reflection. create reads a ComponentBinding from a host class and
 * wraps its componentClass; get then makes a new component through the no-argument constructor on
 * every call. Both methods first ask the hotfix proxy and return its result instead when it
 * reports the call as supported.
 */
package com.ss.android.ugc.bogut.library.factory;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.ugc.bogut.library.lifecycle.BaseLifecycleComponent;

/**
 * 反射的工厂，不能传递参数
 * 子类必须提供无参构造方法
 */
public class ReflectiveProvider<P extends BaseLifecycleComponent> implements Provider<P> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static <P extends BaseLifecycleComponent> ReflectiveProvider<P> create(Class<?> clazz) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{clazz}, null,
                changeQuickRedirect, true, 39438);
        if (patchProxyResult.isSupported) {
            return (ReflectiveProvider<P>) patchProxyResult.result;
        }
        // getAnnotation also finds a binding declared on a superclass, because ComponentBinding is
        // @Inherited.
        final ComponentBinding componentBinding = clazz.getAnnotation(ComponentBinding.class);
        @SuppressWarnings("unchecked")
        final Class<P> componentClass = (Class<P>) (componentBinding == null ? null : componentBinding.componentClass());
        // A class without the annotation yields null rather than a provider, so callers must check
        // the result before calling get.
        return componentClass == null ? null : new ReflectiveProvider<>(componentClass);
    }

    private Class<P> componentClass;

    public ReflectiveProvider(Class<P> componentClass) {
        this.componentClass = componentClass;
    }

    @Override
    public P get() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39439);
        if (patchProxyResult.isSupported) {
            return (P) patchProxyResult.result;
        }
        try {
            // The component needs an accessible no-argument constructor; an abstract class or a
            // private constructor fails here, and the failure is rethrown unchecked.
            return this.componentClass.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
