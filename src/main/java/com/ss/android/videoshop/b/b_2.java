package com.ss.android.videoshop.b;

/**
 * The buffered part of the video (108), in percent.
 */
public class b_2 extends g {
    private final int percent;

    public b_2(int percent) {
        super(108);
        this.percent = percent;
    }

    public int a() {
        return percent;
    }
}
