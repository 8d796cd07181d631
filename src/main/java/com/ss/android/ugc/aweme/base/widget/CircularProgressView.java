/*
 * Draws a determinate or spinning ring. onDraw strokes the whole oval with the faint track paint,
 * then an arc from startAngle whose sweep comes from progress or is fixed at a quarter turn.
 * setProgress and setIndeterminate only change fields and call invalidate. The indeterminate mode
 * also owns a ValueAnimator whose updates move startAngle, and stopAnimation, which also runs on
 * detach, cancels it and puts the angle back.
 */
package com.ss.android.ugc.aweme.base.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Ring progress view of the progress dialogs: a track ring with an arc for the progress (0..100).
 * Indeterminate, a quarter arc turns round until stopAnimation.
 */
public class CircularProgressView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;
    private boolean indeterminate;
    /**
     * Canvas angles start at three o'clock and run clockwise, so -90 puts the arc's start at the
     * top.
     */
    private float startAngle = -90f;
    private ValueAnimator spinner;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Three dp in pixels, shared by both paints; at density 2.0 the stroke is 6 px.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.argb(0x4D, 0xFF, 0xFF, 0xFF));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.WHITE);
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped, e.g. 150 draws as 100 and -5 as 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
        if (indeterminate) {
            startAnimation();
        } else {
            stopAnimation();
        }
        invalidate();
    }

    private void startAnimation() {
        // A running spinner is kept, so repeated calls with true never stack a second animator.
        if (spinner != null) {
            return;
        }
        spinner = ValueAnimator.ofFloat(0f, 360f);
        spinner.setDuration(1000);
        spinner.setRepeatCount(ValueAnimator.INFINITE);
        spinner.setInterpolator(new LinearInterpolator());
        spinner.addUpdateListener(animation -> {
            // One turn per second; halfway through, the value 180 puts the start at 90, the bottom
            // of the ring.
            startAngle = -90f + (float) animation.getAnimatedValue();
            invalidate();
        });
        spinner.start();
    }

    public void stopAnimation() {
        if (spinner != null) {
            spinner.cancel();
            spinner = null;
        }
        startAngle = -90f;
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so pulling the oval in by half the stroke keeps it
        // inside the padding.
        float inset = trackPaint.getStrokeWidth() / 2;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawOval(bounds, trackPaint);
        // Determinate progress 25 sweeps 360 * 25 / 100 = 90 degrees.
        float sweep = indeterminate ? 90f : 360f * progress / 100f;
        canvas.drawArc(bounds, startAngle, sweep, false, arcPaint);
    }
}
