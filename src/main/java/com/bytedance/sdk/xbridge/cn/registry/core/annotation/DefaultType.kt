/*
 * Kinds of default a DefaultValue can hold; NONE means no default.
 */
package com.bytedance.sdk.xbridge.cn.registry.core.annotation

enum class DefaultType {
    NONE,
    BOOL,
    INT,
    LONG,
    DOUBLE,
    STRING
}
