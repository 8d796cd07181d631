/*
 * Empty marker interface that declares no methods.
 */
package com.bytedance.env.api;

public interface EnvMarker {
}
