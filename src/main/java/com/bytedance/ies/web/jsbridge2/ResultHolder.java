/*
 * Marker interface with a type parameter R and no members; it only tags a type.
 */
package com.bytedance.ies.web.jsbridge2;

public interface ResultHolder<R> {
}
