/*
 * Four menu states: open and closed, plus the two transition states between them.
 */
package com.bytedance.ies.stark.framework;

import kotlin.Metadata;

@Metadata
public enum MenuState {
    OPEN,
    OPENING,
    CLOSE,
    CLOSING;
}
