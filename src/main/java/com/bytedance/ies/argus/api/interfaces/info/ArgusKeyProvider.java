/*
 * Abstract supplier of a key string; each subclass decides how the key is produced.
 */
package com.bytedance.ies.argus.api.interfaces.info;

import kotlin.Metadata;

@Metadata
public abstract class ArgusKeyProvider {
    public abstract String getKey();
}
