package com.bytedance.news.common.settings.internal;

/** Makes the model and converter instances a generated settings implementation uses. */
public interface InstanceCreator {
    <T> T create(Class<T> cls);
}
