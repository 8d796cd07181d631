/*
 * Marker interface that adds nothing to the StringValueHolder contract it extends.
 */
package com.bytedance.ies.argus.bean;

@kotlin.Metadata
public interface StringValueBase extends StringValueHolder {
}
