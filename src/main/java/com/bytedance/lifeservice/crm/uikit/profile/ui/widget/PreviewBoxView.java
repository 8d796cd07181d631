package com.bytedance.lifeservice.crm.uikit.profile.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The crop box over the picture: a window of the given ratio, side margins and shape (rectangle or
 * oval), centred in the view, with the outside dimmed (less so while a gesture moves the picture).
 */
public class PreviewBoxView extends View {
    private static final int MASK_ALPHA = 178;
    private static final int MASK_ALPHA_GESTURE = 76;

    private boolean oval;
    private float rectRatio = 1f;
    private int rectMargin;
    private int maskAlpha = MASK_ALPHA_GESTURE;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public PreviewBoxView(Context context) {
        this(context, null);
    }

    public PreviewBoxView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2f);
    }

    public PreviewBoxView setOval(boolean oval) {
        this.oval = oval;
        invalidate();
        return this;
    }

    /** Width over height of the window; not positive keeps the square. */
    public PreviewBoxView setRectRatio(float rectRatio) {
        this.rectRatio = rectRatio > 0 ? rectRatio : 1f;
        requestLayout();
        return this;
    }

    public PreviewBoxView setRectMargin(int rectMargin) {
        this.rectMargin = rectMargin;
        requestLayout();
        return this;
    }

    /** The window in this view's coordinates: full width less the margins, centred vertically. */
    public Rect getVisibleRect() {
        int width = Math.max(0, getWidth() - 2 * rectMargin);
        int height = Math.round(width / rectRatio);
        if (height > getHeight()) {
            height = getHeight();
            width = Math.round(height * rectRatio);
        }
        int left = (getWidth() - width) / 2;
        int top = (getHeight() - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }

    public void onGestureStart() {
        maskAlpha = MASK_ALPHA_GESTURE;
        invalidate();
    }

    public void onGestureEnd() {
        maskAlpha = MASK_ALPHA;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF box = new RectF(getVisibleRect());
        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (oval) {
            path.addOval(box, Path.Direction.CW);
        } else {
            path.addRect(box, Path.Direction.CW);
        }
        maskPaint.setColor(Color.argb(maskAlpha, 0, 0, 0));
        canvas.drawPath(path, maskPaint);
        if (oval) {
            canvas.drawOval(box, borderPaint);
        } else {
            canvas.drawRect(box, borderPaint);
        }
    }
}
