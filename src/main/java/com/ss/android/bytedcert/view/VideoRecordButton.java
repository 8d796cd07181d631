/*
 * Touches call start and stop, and one boolean, recording, is read by the touch handler, the tick
 * and onDraw. The tick runnable posts itself on the view's queue to report progress and to end at
 * maxDuration. Every stop goes through reset before the listener hears of it, so pending ticks are
 * always removed first.
 */
package com.ss.android.bytedcert.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The video record screen's record button: a tap starts recording and a second tap stops it; a held
 * press records until released; recording stops by itself at the maximum duration. While recording
 * the listener gets the elapsed time about every 100 ms.
 */
public class VideoRecordButton extends View {
    private static final long TICK_MS = 100;
    private static final long HOLD_MS = 500;

    public enum StopType {
        CLICK, RELEASE, TIMEOUT
    }

    public interface RecordListener {
        void onRecordStart();

        void onRecordStop(StopType stopType);

        void onRecordProgress(long millisecond);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RecordListener listener;
    /**
     * Maximum length in milliseconds; it is 20000 unless setMaxDuration changes it.
     */
    private long maxDuration = 20000;
    private boolean recording;
    private long startTime;
    private long downTime;

    /**
     * A tick posted before reset and still running finds recording false and stops, so no progress
     * arrives after a stop.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!recording) {
                return;
            }
            // Elapsed time uses uptimeMillis, the same clock as startTime. When it reaches
            // maxDuration, the button stops with TIMEOUT and does not send a last progress call.
            long elapsed = SystemClock.uptimeMillis() - startTime;
            if (elapsed >= maxDuration) {
                stop(StopType.TIMEOUT);
                return;
            }
            if (listener != null) {
                listener.onRecordProgress(elapsed);
            }
            postDelayed(this, TICK_MS);
        }
    };

    public VideoRecordButton(Context context) {
        super(context);
    }

    public VideoRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRecordListener(RecordListener listener) {
        this.listener = listener;
    }

    /**
     * The new limit is read by the next tick, so it also applies to a recording already running.
     */
    public void setMaxDuration(int millisecond) {
        this.maxDuration = millisecond;
    }

    /** Back to idle, without telling the listener. */
    public void reset() {
        // Clearing the flag and removing the pending tick together keeps any further progress or
        // timeout from firing.
        recording = false;
        removeCallbacks(tick);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // downTime is taken first. When this press stops a recording, it is zeroed so the
                // matching ACTION_UP does not stop again with RELEASE.
                downTime = SystemClock.uptimeMillis();
                if (recording) {
                    stop(StopType.CLICK);
                    downTime = 0;
                } else {
                    start();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A press held 500 ms or longer stops on release. Example: down at 0 and up at 600
                // sends RELEASE, but up at 200 keeps recording, so the tap acts as a toggle.
                if (recording && downTime > 0 && SystemClock.uptimeMillis() - downTime >= HOLD_MS) {
                    stop(StopType.RELEASE);
                }
                // Every event returns true, so the view keeps the whole gesture; performClick runs
                // the standard click handling on release.
                performClick();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void start() {
        recording = true;
        startTime = SystemClock.uptimeMillis();
        invalidate();
        if (listener != null) {
            listener.onRecordStart();
        }
        postDelayed(tick, TICK_MS);
    }

    /**
     * The state is reset before the listener is called, so the listener already sees the button
     * idle.
     */
    private void stop(StopType type) {
        reset();
        if (listener != null) {
            listener.onRecordStop(type);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a 100x120 view gives r 50, so the idle white circle has radius 40 and the
        // recording red one has radius 25.
        float r = Math.min(getWidth(), getHeight()) / 2f;
        paint.setColor(recording ? Color.RED : Color.WHITE);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, recording ? r * 0.5f : r * 0.8f, paint);
    }
}
