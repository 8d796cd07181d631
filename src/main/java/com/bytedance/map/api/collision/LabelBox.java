/*
 * Stores an integer box around a label and tests how much two such boxes overlap.
 */
package com.bytedance.map.api.collision;

import android.graphics.Point;
import android.graphics.Rect;

public class LabelBox {
    private int left, top, right, bottom;
    private String label;

    /**
     * Halves width and height with integer division, so an odd size loses one unit: width 5 at x =
     * 10 gives left 8 and right 12.
     */
    public void setCenteredBounds(Point center, int width, int height, String label) {
        left = center.x - width / 2;
        top = center.y - height / 2;
        right = center.x + width / 2;
        bottom = center.y + height / 2;
        this.label = label;
    }

    public LabelBox copy() {
        LabelBox copy = new LabelBox();
        copy.bottom = bottom;
        copy.right = right;
        copy.top = top;
        copy.left = left;
        copy.label = label;
        return copy;
    }

    /**
     * 两个框相交，且相交面积不小于 other 面积乘以 overlapThreshold 时返回 true
     */
    public boolean isOverlapAcceptable(LabelBox other, float overlapThreshold) {
        // The comparisons are strict, so boxes that only share an edge are not rejected here.
        if (right < other.left || left > other.right || top > other.bottom || bottom < other.top) {
            return false;
        }

        final float overlapArea = overlapArea(other);
        // The threshold is a fraction of the other box's area: for a 10 by 10 other box and 0.5,
        // the overlap must be at least 50.
        return !(overlapArea < (other.bottom - other.top) * (other.right - other.left) * overlapThreshold);
    }

    private int overlapArea(LabelBox other) {
        Rect thisRect = new Rect(left, top, right, bottom);
        thisRect.intersect(new Rect(other.left, other.top, other.right, other.bottom));
        return thisRect.width() * thisRect.height();
    }

    @Override
    public String toString() {
        return left + "  " + right + "  " + bottom + "  " + top + " " + label;
    }
}
