/*
 * Draws a ring around a centred percentage label, where the arc length shows progress out of 100.
 * setProgress updates the label and invalidates. dispatchDraw then draws, over the children, an
 * arc from the top going clockwise, with a round dot at each end. onSizeChanged caches the size
 * and an arc rectangle inset by half the stroke, and dispatchDraw reads those cached values.
 */
package com.bytedance.ug.sdk.share.impl.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.share_ui.R;

import java.util.Locale;

public class DownloadProgressView extends LinearLayout {

    private Paint paint;

    private RectF arcBounds;
    private Path arcPath;

    /**
     * Ring thickness: 2dp in pixels. It also sets the rectangle inset and the radius of the end
     * dots.
     */
    private float strokeWidth;

    private int progress;

    private int viewWidth;
    private int viewHeight;

    private TextView progressText;

    public DownloadProgressView(Context context) {
        this(context, null);
    }

    public DownloadProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    private void initViews() {
        progress = 0;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(255, 255, 255));
        paint.setStyle(Paint.Style.STROKE);

        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getContext().getResources().getDisplayMetrics());

        paint.setTypeface(Typeface.DEFAULT);

        arcPath = new Path();

        progressText = new TextView(getContext());

        progressText.setId(R.id.share_download_progress_view_text);
        progressText.setBackgroundColor(Color.TRANSPARENT);
        progressText.setGravity(Gravity.CENTER);
        progressText.setTextColor(Color.rgb(255, 255, 255));
        progressText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        addView(progressText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Label starts at "0%". The default locale is used for formatting, so the digits follow
        // the device locale.
        progressText.setText(String.format(Locale.getDefault(), "%d%%", progress));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = getWidth();
        viewHeight = getHeight();

        if (arcBounds == null) {
            // Each side is inset by half the stroke so the stroke, centred on the path, stays
            // inside the view; width 100px with a 4px stroke gives 2..98.
            arcBounds = new RectF(strokeWidth / 2, strokeWidth / 2, viewWidth - strokeWidth / 2, viewHeight - strokeWidth / 2);
        }

        // width() equals viewWidth minus strokeWidth, so with a nonzero stroke this test is true
        // and the rectangle is reset on every size change.
        if (arcBounds.width() != viewWidth || arcBounds.height() != viewHeight) {
            arcBounds.set(strokeWidth / 2, strokeWidth / 2, viewWidth - strokeWidth / 2, viewHeight - strokeWidth / 2);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // The save pairs with restore below, so the -90° rotation about the centre affects only
        // the ring. That rotation moves angle 0 from 3 o'clock to 12 o'clock.
        canvas.save();

        // start angle
        canvas.rotate(-90f, viewWidth >> 1, viewHeight >> 1);
        // start arc path
        arcPath.reset();
        // Sweep is 360 × progress / 100 degrees; progress 25 gives 90°.
        arcPath.arcTo(arcBounds, 0, 360 * progress / 100f);

        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(arcPath, paint);

        paint.setStrokeWidth(strokeWidth / 2);
        paint.setStyle(Paint.Style.FILL);
        // Filled dot at angle 0, the top after rotation, rounding the arc's start.
        canvas.drawCircle(viewWidth - strokeWidth / 2, viewHeight / 2, strokeWidth / 2, paint);

        // The same sweep in radians, 2π × progress / 100; progress 25 gives π/2.
        double progressRadian = Math.PI * progress / 50;

        // A point on the stroke's centre line at the sweep's end; at 25 it is (w/2, h − s/2) in
        // rotated space, which is the right edge on screen.
        float startCircleX = (float) (viewWidth / 2 + Math.cos(progressRadian) * (viewWidth / 2 - strokeWidth / 2));
        float startCircleY = (float) (viewHeight / 2 + Math.sin(progressRadian) * (viewHeight / 2 - strokeWidth / 2));

        canvas.drawCircle(startCircleX, startCircleY, strokeWidth / 2, paint);

        canvas.restore();
    }

    public void setProgress(int progress) {
        // An equal value returns early with no text change or redraw.
        if (this.progress == progress) {
            return;
        }

        this.progress = progress;

        progressText.setText(String.format(Locale.getDefault(), "%d%%", this.progress));
        invalidate();
    }
}
