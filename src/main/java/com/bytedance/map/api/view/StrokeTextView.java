/*
 * When a stroke colour is set, each frame draws the text twice. The first pass uses stroke style
 * with the stroke colour to draw the outline, and the second draws the normal text with the saved
 * colours on top. The drawingStroke flag makes invalidate ignore the redraw requests that
 * setTextColor raises during that colour swap.
 */
package com.bytedance.map.api.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view drawn with an outline of the stroke colour under its text; colour 0 draws none.
 */
public class StrokeTextView extends TextView {

    private int strokeColor;
    private float strokeWidth;
    private boolean drawingStroke;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The outline width starts at 2 dp in pixels, for example 3 at density 1.5; no method
        // shown changes it.
        strokeWidth = 2 * context.getResources().getDisplayMetrics().density;
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (strokeColor != 0) {
            // The full ColorStateList is saved, not just the current colour, so per-state colours
            // such as pressed or disabled come back afterwards.
            ColorStateList textColors = getTextColors();
            Paint paint = getPaint();
            drawingStroke = true;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            setTextColor(strokeColor);
            super.onDraw(canvas);
            // The style must go back to FILL before the second draw, or the text itself would be
            // drawn only as an outline.
            paint.setStyle(Paint.Style.FILL);
            setTextColor(textColors);
            drawingStroke = false;
        }
        super.onDraw(canvas);
    }

    @Override
    public void invalidate() {
        // Colour changes made while drawing the outline would otherwise draw again.
        if (!drawingStroke) {
            super.invalidate();
        }
    }
}
