/*
 * Factory that returns an instance for the requested class.
 */
package com.bytedance.ies.stark.framework.service;

import kotlin.Metadata;

@Metadata
public interface ServiceCreator {
    <T> T create(Class<T> clazz);
}
