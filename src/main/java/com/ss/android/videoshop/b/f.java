package com.ss.android.videoshop.b;

/**
 * The screen lock (300): whether the controls are locked.
 */
public class f extends g {
    private final boolean locked;

    public f(boolean locked) {
        super(300);
        this.locked = locked;
    }

    public boolean a() {
        return locked;
    }
}
