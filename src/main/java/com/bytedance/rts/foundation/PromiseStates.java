/*
 * Three constants for a promise's state: pending, resolved and rejected.
 */
package com.bytedance.rts.foundation;

import kotlin.Metadata;

@Metadata
public enum PromiseStates {
    PENDING,
    RESOLVED,
    REJECTED
}
