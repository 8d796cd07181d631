/*
 * Kinds of value a slot or key can hold, returned by getType.
 */
package com.bytedance.ies.lynx.lynx_adapter.wrapper;

import kotlin.Metadata;

@Metadata
public enum ReadableTypeWrapper {
    Null,
    Boolean,
    Int,
    Number,
    String,
    Map,
    Array,
    Long,
    ByteArray
}
