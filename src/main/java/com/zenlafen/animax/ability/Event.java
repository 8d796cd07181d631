/*
 * Ordinals are the integer event types BaseAbility decodes; reordering changes their meaning.
 */
package com.zenlafen.animax.ability;

public enum Event
{
    COMPLETION,
    START,
    REPEAT,
    CANCEL,
    READY,
    UPDATE,
    ERROR,
    FPS,
    COMPOSITION_READY,
    TAP_LAYERS,
    FIRST_FRAME,
}
