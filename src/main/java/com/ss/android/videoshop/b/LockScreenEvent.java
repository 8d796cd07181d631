/*
 * Immutable event; the type is always 300, so the lock state travels only in the boolean field.
 */
package com.ss.android.videoshop.b;

/**
 * The screen lock (300): whether the controls are locked.
 */
public class LockScreenEvent extends VideoEvent {
    private final boolean locked;

    public LockScreenEvent(boolean locked) {
        super(300);
        this.locked = locked;
    }

    public boolean isLocked() {
        return locked;
    }
}
