/*
 * Result of a view blank check: NORMAL, BLANK, or UNKNOWN when the state can't be told.
 */
package com.bytedance.ies.bullet.service.base.callbacks;

public enum ViewBlankState {
    NORMAL,
    BLANK,
    UNKNOWN
}
