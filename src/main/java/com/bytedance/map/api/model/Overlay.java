/*
 * Declares no members, so it serves only as a common type to refer to.
 */
package com.bytedance.map.api.model;

public interface Overlay {
}
