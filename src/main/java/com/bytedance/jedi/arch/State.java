/*
 * Marker interface with no methods, bounding the state types used across this package.
 */
package com.bytedance.jedi.arch;

@kotlin.Metadata
public interface State {
}
