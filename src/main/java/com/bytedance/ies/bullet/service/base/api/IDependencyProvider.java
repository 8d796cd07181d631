/*
 * Class-keyed dependency store: put an instance under its class, get it back by class, or read all
 * entries.
 */
package com.bytedance.ies.bullet.service.base.api;

import java.util.Map;

public interface IDependencyProvider {
    <T> T get(Class<T> cls);

    Map<Class<?>, Object> getAll();

    <T> void put(Class<T> cls, T instance);
}
