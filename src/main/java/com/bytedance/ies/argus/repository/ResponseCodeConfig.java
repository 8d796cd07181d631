/*
 * Holds an enabled flag that starts false and a list of integer codes that starts as -1 and 104;
 * the setters replace each value outright.
 */
package com.bytedance.ies.argus.repository;

import java.util.List;

import kotlin.collections.CollectionsKt;

@kotlin.Metadata
public final class ResponseCodeConfig {
    private boolean enabled;

    /**
     * The default list is read-only, so swap it through setCodes instead of adding to it.
     */
    private List<Integer> codes = CollectionsKt.listOf(-1, 104);

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final void setCodes(List<Integer> codes) {
        this.codes = codes;
    }

    public final List<Integer> getCodes() {
        return this.codes;
    }
}
