package com.bytedance.ies.stark.framework.service;

import kotlin.Metadata;

/**
 * listener to listen service
 */
@Metadata
public interface IServiceListener {
    <T> void onRegister(Class<? extends T> clazz, T impl, String name);

    <T> void onUnRegister(Class<? extends T> clazz, T impl, String name);
}
