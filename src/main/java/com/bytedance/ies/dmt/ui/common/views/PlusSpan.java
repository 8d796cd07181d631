/*
 * Replaces a span of text with a fixed string whose width is the paint's measured width, drawn 10
 * pixels above the baseline; BadgeView uses it to raise the "+" in "99+".
 */
package com.bytedance.ies.dmt.ui.common.views;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public class PlusSpan extends android.text.style.ReplacementSpan {

    private String text;

    public PlusSpan(String text) {
        this.text = text;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        return (int) paint.measureText(this.text);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        canvas.drawText(this.text, x, y - 10, paint);
    }

}
