package com.ss.android.videoshop.b;

/**
 * An event with no data, such as one a layer tells the other layers.
 */
public class c extends g {
    public c(int type) {
        super(type);
    }
}
