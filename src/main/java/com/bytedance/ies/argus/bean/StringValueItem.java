/*
 * Adds no members; implementers still supply getStringValue from StringValueHolder.
 */
package com.bytedance.ies.argus.bean;

@kotlin.Metadata
public interface StringValueItem extends StringValueBase {
}
