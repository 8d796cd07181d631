/*
 * Four constants without fields; UN_SET is declared first, so its ordinal is 0.
 */
package com.bytedance.ies.argus.bean;

@kotlin.Metadata
public enum AspectType {
    /**
     * 未设置
     */
    UN_SET,
    CONTAINER,
    VIEW,
    GLOBAL,
}
