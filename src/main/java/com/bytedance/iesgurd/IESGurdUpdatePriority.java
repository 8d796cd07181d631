/*
 * Lists four update priorities, with ordinals running from 0 for LOW to 3 for USE_INTERACTION.
 */
package com.bytedance.iesgurd;

@kotlin.Metadata
public enum IESGurdUpdatePriority {
    LOW,
    MIDDLE,
    HIGH,
    USE_INTERACTION
}
