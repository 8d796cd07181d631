/*
 * Wraps one list of integer codes, empty by default; setCodes replaces the reference, and the
 * default list is read-only.
 */
package com.bytedance.ies.argus.repository;

import java.util.List;

import kotlin.collections.CollectionsKt;

@kotlin.Metadata
public final class IntegerListHolder {
    private List<Integer> codes = CollectionsKt.emptyList();

    public final List<Integer> getCodes() {
        return this.codes;
    }

    public final void setCodes(List<Integer> list) {
        this.codes = list;
    }
}
