/*
 * Mutable settings holder with an enabled flag, a name, a timeout and a map of named
 * TokenMethodBase entries. The map is created per instance and returned directly by getParams, so
 * callers fill it in place.
 */
package com.bytedance.iesgurd;

import java.util.LinkedHashMap;
import java.util.Map;

@kotlin.Metadata
public final class GurdConfig {
    /**
     * A new config starts enabled until setEnabled(false) is called.
     */
    private boolean                     enabled = true;
    private String                      name;
    /**
     * LinkedHashMap keeps entries in insertion order when iterated.
     */
    private Map<String, TokenMethodBase> params  = new LinkedHashMap();
    private long                        timeout;

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }

    public final Map<String, TokenMethodBase> getParams() {
        return this.params;
    }
}
