/*
 * Declares an empty marker interface with no methods.
 */
package com.bytedance.apm.config;

public interface ConfigTag {
}
