/*
 * Immutable event object carrying one integer code, set at construction.
 */
package com.bytedance.lifeservice.crm.event;

import kotlin.Metadata;

@Metadata
public final class CodeEvent {
    private final int code;

    public CodeEvent(int code) {
        this.code = code;
    }
}
