/*
 * Pairs a bitmap with an integer order so results sort ascending with Collections.sort; compareTo
 * casts its argument, so comparing with another type throws ClassCastException.
 */
package com.bytedance.map.api.image;

import android.graphics.Bitmap;

public class OrderedBitmap implements Comparable {

    private int order;

    private Bitmap bitmap;

    public OrderedBitmap(Bitmap bitmap, int order) {
        this.bitmap = bitmap;
        this.order = order;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int compareOrder(OrderedBitmap other) {
        return this.order - other.order;
    }

    @Override
    public int compareTo(Object o) {
        return compareOrder((OrderedBitmap) o);
    }
}
