/*
 * Supplies an instance of T on each call to provideInstance.
 */
package com.bytedance.ies.bullet.service.base.api;

public interface IInstanceProvider<T> {
    T provideInstance();
}
