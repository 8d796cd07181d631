/*
 * Empty marker interface with no methods that implementers must provide.
 */
package com.bytedance.lighten.core.callback;

public interface Extras {
}
