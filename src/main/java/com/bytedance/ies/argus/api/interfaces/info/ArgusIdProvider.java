/*
 * Abstract supplier of an id string; each subclass decides how the id is produced.
 */
package com.bytedance.ies.argus.api.interfaces.info;

import kotlin.Metadata;

@Metadata
public abstract class ArgusIdProvider {
    public abstract String getId();
}
