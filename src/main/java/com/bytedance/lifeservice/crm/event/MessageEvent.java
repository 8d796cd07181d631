/*
 * Immutable event carrying one message string, set at construction and read through getMessage;
 * the constructor does not check it for null.
 */
package com.bytedance.lifeservice.crm.event;

import kotlin.Metadata;

@Metadata
public final class MessageEvent {
    private final String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public final String getMessage() {
        return this.message;
    }
}
