package com.bytedance.ruler.base.spec;

import kotlin.Metadata;

@Metadata
public interface ValueProvider {
    /**
     * Returns the value for the given key.
     *
     * @param key
     * @return value
     */
    Object getValue(String key);

    /**
     * Returns the function with the given name.
     *
     * @param name      function name
     * @return function
     */
    ExternalFunction getFunction(String name);
}
