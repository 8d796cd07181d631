package com.bytedance.ruler.base.spec;

import kotlin.Metadata;

/**
 * Getting a named value
 *
 * @param <T> value type
 */
@Metadata
public interface NamedValue<T> {
    /**
     * Get data
     *
     * @return value
     */
    T getValue();

    /**
     * Return the value name
     *
     * @return value name
     */
    String getName();
}
