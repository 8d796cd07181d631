/*
 * Implemented by objects that expose a timestamp as a long.
 */
package com.bytedance.ies.argus.api.params;

@kotlin.Metadata
public interface Timestamped {
    long getTimestamp();
}
