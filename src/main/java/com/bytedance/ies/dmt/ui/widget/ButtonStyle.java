/*
 * Two button appearances: a filled style and an outlined style.
 */
package com.bytedance.ies.dmt.ui.widget;

public enum ButtonStyle {
    SOLID,
    BORDER
}
