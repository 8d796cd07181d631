/*
 * Wraps another drawable and rotates it in fixed steps to make a ticking spinner. Each run call
 * adds 360 ÷ spoke count to the rotation, invalidates, and reschedules itself after the frame
 * delay through the host callback. start, stop and setVisible begin or cancel that loop. draw
 * rotates the canvas about a pivot, the bounds' centre by default, and draws the wrapped drawable;
 * size, alpha, filter and padding are delegated to it. SpinnerState carries the settings copied
 * into clones made by newDrawable. The defaults of 12 spokes and a 100 ms delay give a 30° step
 * every 100 ms, so a full turn takes 1.2 s.
 */
package com.bytedance.ug.sdk.share.impl.ui.view;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Drawable.Callback;
import android.os.SystemClock;

public class SpinnerDrawable extends Drawable implements Animatable, Callback, Runnable {

    /**
     * Settings that are copied into each clone; each instance gets its own state object.
     */
    private SpinnerState state;

    /**
     * Set once mutate has run, so the wrapped drawable is mutated only once.
     */
    private boolean mutated;
    private boolean running;
    private float angleStep;
    private float rotation;

    public SpinnerDrawable(Drawable d) {
        // A null source leaves the fields at their defaults, and they are filled in below; a
        // relative pivot of 0.5 means the centre.
        state = new SpinnerState(null, this, null);
        state.drawable = d;
        state.pivotX     = 0.5f;
        state.pivotXRelative     = true;
        state.pivotY     = 0.5f;
        state.pivotYRelative     = true;
        setSpokeCount(12);
        // Stores the delay between steps in milliseconds, not the time for a full turn.
        setDuration(100);
        initialize();
    }

    /**
     * Clone constructor used by SpinnerState.newDrawable; rotation starts at 0 and running starts
     * false.
     */
    private SpinnerDrawable(SpinnerState p, Resources res) {
        state = new SpinnerState(p, this, res);
        initialize();
    }

    private void initialize() {
        SpinnerState s = state;
        // Step in degrees: 12 spokes give 30°.
        angleStep       = 360.0f / s.spokeCount;
        final Drawable d         = s.drawable;

        if (d != null) {
            // Filtering and anti-aliasing smooth the bitmap when it is drawn at rotated angles.
            d.setFilterBitmap(true);
            if (d instanceof BitmapDrawable) {
                ((BitmapDrawable) d).setAntiAlias(true);
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Restoring to this count keeps the rotation from affecting later drawing on the canvas.
        final int saveCount = canvas.save();

        final SpinnerState s = state;
        final Drawable d          = s.drawable;

        // Compute the rotation pivot within the drawable bounds
        Rect bounds = d.getBounds();
        int w       = bounds.right - bounds.left;
        int h       = bounds.bottom - bounds.top;
        // A relative pivot is a fraction of the bounds (0.5 of 48px is 24). An absolute pivot is a
        // pixel offset from the bounds' left or top.
        float px    = s.pivotXRelative ? (w * s.pivotX) : s.pivotX;
        float py    = s.pivotYRelative ? (h * s.pivotY) : s.pivotY;

        // Rotate in place
        canvas.rotate(rotation, px + bounds.left, py + bounds.top);

        // Draw the drawable
        d.draw(canvas);

        // Restore the canvas
        canvas.restoreToCount(saveCount);
    }

    public void start() {
        if (!running) {
            running = true;
            // The running flag stops a second start from beginning another loop.
            scheduleNextFrame();
        }
    }

    public void stop() {
        running = false;
        // Cancels the pending step, so run is not called again.
        unscheduleSelf(this);
    }

    public boolean isRunning() {
        return running;
    }

    private void scheduleNextFrame() {
        // Removing the pending run first leaves only the newly scheduled one.
        unscheduleSelf(this);
        scheduleSelf(this, SystemClock.uptimeMillis() + state.frameDelay);
    }

    public void run() {
        rotation += angleStep;
        // The rotation wraps: with 30° steps, 330 + 30 = 360 exceeds 330 and resets to 0, so the
        // angles cycle through 0..330.
        if (rotation > (360.0f - angleStep)) {
            rotation = 0.0f;
        }
        // The host is asked to redraw, then the next step is queued; the loop continues until stop
        // or hide.
        invalidateSelf();
        scheduleNextFrame();
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        // The wrapped drawable's visibility follows this one.
        state.drawable.setVisible(visible, restart);
        boolean changed = super.setVisible(visible, restart);
        if (visible) {
            // Becoming visible, or a restart request, resets to angle 0 and schedules steps
            // without setting the running flag.
            if (changed || restart) {
                rotation = 0f;
                scheduleNextFrame();
            }
        } else {
            // Hiding cancels the pending step but leaves the running flag as it is.
            unscheduleSelf(this);
        }
        return changed;
    }

    public int getChangingConfigurations() {
        return super.getChangingConfigurations() | state.changingConfigurations
                | state.drawable.getChangingConfigurations();
    }

    public void setAlpha(int alpha) {
        state.drawable.setAlpha(alpha);
    }

    public void setColorFilter(ColorFilter cf) {
        state.drawable.setColorFilter(cf);
    }

    public int getOpacity() {
        return state.drawable.getOpacity();
    }

    /**
     * Relays redraw requests from the wrapped drawable to this drawable's host, naming the spinner
     * as the source; clones set themselves as the wrapped drawable's callback.
     */
    public void invalidateDrawable(Drawable who) {
        final Callback callback = getCallback();
        if (callback != null) {
            callback.invalidateDrawable(this);
        }
    }

    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        final Callback callback = getCallback();
        if (callback != null) {
            callback.scheduleDrawable(this, what, when);
        }
    }

    public void unscheduleDrawable(Drawable who, Runnable what) {
        final Callback callback = getCallback();
        if (callback != null) {
            callback.unscheduleDrawable(this, what);
        }
    }

    @Override
    public boolean getPadding(Rect padding) {
        return state.drawable.getPadding(padding);
    }

    @Override
    public boolean isStateful() {
        return state.drawable.isStateful();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // The wrapped drawable gets the same bounds, and draw reads them to find the pivot.
        state.drawable.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    @Override
    public int getIntrinsicWidth() {
        return state.drawable.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return state.drawable.getIntrinsicHeight();
    }

    @Override
    public ConstantState getConstantState() {
        // The state is returned only if the wrapped drawable can itself be cloned; null means the
        // spinner cannot be cloned.
        if (state.isConstantStateValid()) {
            state.changingConfigurations = getChangingConfigurations();
            return state;
        }
        return null;
    }

    public void setSpokeCount(int spokeCount) {
        SpinnerState s = state;
        s.spokeCount = spokeCount;
        // Recomputed here so a changed count takes effect from the next step.
        angleStep   = 360.0f / s.spokeCount;
    }

    public void setDuration(int duration) {
        // scheduleNextFrame reads this as its delay.
        state.frameDelay = duration;
    }

    static final class SpinnerState extends ConstantState {

        int changingConfigurations;
        int spokeCount;

        Drawable drawable;
        float pivotX;
        boolean pivotXRelative;
        float pivotY;
        boolean pivotYRelative;
        int frameDelay;

        private boolean constantStateChecked;
        private boolean constantStateValid;

        public SpinnerState(SpinnerState source, SpinnerDrawable owner, Resources res) {
            if (source != null) {
                if (res != null) {
                    // Each clone gets its own wrapped drawable built from the source's constant
                    // state, which isConstantStateValid has checked is non-null.
                    drawable = source.drawable.getConstantState().newDrawable(res);
                } else {
                    drawable = source.drawable.getConstantState().newDrawable();
                }
                drawable.setCallback(owner);
                pivotXRelative     = source.pivotXRelative;
                pivotX     = source.pivotX;
                pivotYRelative     = source.pivotYRelative;
                pivotY     = source.pivotY;
                spokeCount  = source.spokeCount;
                frameDelay   = source.frameDelay;
                // A clone is marked valid without another check.
                constantStateChecked = true;
                constantStateValid = true;
            }
        }

        @Override
        public Drawable newDrawable() {
            return new SpinnerDrawable(this, null);
        }

        @Override
        public Drawable newDrawable(Resources res) {
            return new SpinnerDrawable(this, res);
        }

        @Override
        public int getChangingConfigurations() {
            return changingConfigurations;
        }

        public boolean isConstantStateValid() {
            if (!constantStateChecked) {
                // Checked only on the first call, then the result is cached.
                constantStateValid = drawable.getConstantState() != null;
                constantStateChecked = true;
            }
            return constantStateValid;
        }
    }

    @Override
    public Drawable mutate() {
        // Once this spinner is mutated, its wrapped drawable is also mutated once, so later alpha
        // or filter changes do not reach other users of the wrapped drawable's state.
        if (!mutated && super.mutate() == this) {
            state.drawable.mutate();
            mutated = true;
        }
        return this;
    }
}
