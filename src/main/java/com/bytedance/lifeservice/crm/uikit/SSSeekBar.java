/*
 * A hand-drawn horizontal seek bar: the full track, the buffered part and the played part are
 * stacked rectangles, with a round thumb at the progress point. A touch turns the finger's x
 * offset inside the padding into a percent and goes through the private setProgress, which clamps,
 * redraws and tells the listener with fromUser true; the public setter does the same with fromUser
 * false. Both progress values are held between 0 and 100 by clamp.
 */
package com.bytedance.lifeservice.crm.uikit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The player's seek bar: progress and buffered part in percent (0 to 100) on a track with a thumb;
 * dragging moves the progress and tells the listener.
 */
public class SSSeekBar extends View {

    /**
     * Hears every progress change made through either setProgress, plus the start and end of each
     * drag; setSecondaryProgress tells it nothing.
     */
    public interface OnSSSeekBarChangeListener {
        void onProgressChanged(SSSeekBar seekBar, float progress, boolean fromUser);

        void onStartTrackingTouch(SSSeekBar seekBar);

        void onStopTrackingTouch(SSSeekBar seekBar);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;
    private float secondaryProgress;
    private OnSSSeekBarChangeListener listener;

    public SSSeekBar(Context context) {
        this(context, null);
    }

    public SSSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSSSeekBarChangeListener(OnSSSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        setProgress(progress, false);
    }

    public void setSecondaryProgress(float secondaryProgress) {
        this.secondaryProgress = clamp(secondaryProgress);
        invalidate();
    }

    /**
     * Clamps before storing, so the listener gets the stored value: setting 150 stores and reports
     * 100. The listener is called even when the value did not change.
     */
    private void setProgress(float value, boolean fromUser) {
        progress = clamp(value);
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, progress, fromUser);
        }
    }

    private static float clamp(float value) {
        return Math.max(0f, Math.min(100f, value));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // Track length without padding: with width 200 and left padding 20, a touch at x 120 gives
        // (120 - 20) * 100 / 200 = 50. A width of zero or less keeps the current progress; touches
        // past either end give values that clamp pins to 0 or 100.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        float percent = width > 0 ? (event.getX() - getPaddingLeft()) * 100f / width : progress;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking the drag over once it has started here.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                setProgress(percent, true);
                return true;
            case MotionEvent.ACTION_MOVE:
                setProgress(percent, true);
                return true;
            // Up and cancel end tracking without a last progress update, so the value from the
            // final move stands.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float width = getWidth() - left - getPaddingRight();
        float centerY = getHeight() / 2f;
        // Half the track's thickness: a twelfth of the view height, at least 1 px; the thumb
        // radius is three times it. A 48 px tall view gives 4 px, so an 8 px track and a 12 px
        // thumb radius.
        float half = Math.max(1f, getHeight() / 12f);
        // Painted back to front: the full track, then the buffered part over it, then the white
        // played part and thumb on top.
        paint.setColor(0x4DFFFFFF);
        canvas.drawRect(left, centerY - half, left + width, centerY + half, paint);
        paint.setColor(0x80FFFFFF);
        canvas.drawRect(left, centerY - half, left + width * secondaryProgress / 100f, centerY + half, paint);
        paint.setColor(Color.WHITE);
        float x = left + width * progress / 100f;
        canvas.drawRect(left, centerY - half, x, centerY + half, paint);
        canvas.drawCircle(x, centerY, half * 3, paint);
    }
}
