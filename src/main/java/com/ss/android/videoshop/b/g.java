package com.ss.android.videoshop.b;

/**
 * A player event handed to the layers that list its type.
 */
public class g {
    private final int type;

    public g(int type) {
        this.type = type;
    }

    public int b() {
        return type;
    }
}
