/*
 * Draws its text twice through side-by-side clip rectangles, so the part left of a progress point
 * uses one paint colour and the rest another, like a fill sweeping across the label. setProgress
 * stores a fraction and invalidates. onDraw turns that fraction into a pixel split between the
 * compound paddings and calls drawTextClipped once or twice. Both paints are kept at the view's
 * text size and centred the same way, so the two halves line up as one string.
 */
package com.ss.android.bytedcert.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class AudioProgressTextView extends AppCompatTextView {
    public static ChangeQuickRedirect patchRedirect;

    private Paint backPaint;
    private Paint frontPaint;
    private float progress;
    /**
     * Reused on every draw so onDraw does not allocate.
     */
    private final Rect clipRect = new Rect();
    private final Rect textBounds = new Rect();

    public AudioProgressTextView(Context context) {
        super(context);
        initPaints();
    }

    public AudioProgressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public AudioProgressTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12213).isSupported) {
            return;
        }
        frontPaint = getNewPaint();
        backPaint = getNewPaint();
    }

    public void setProgress(final float progress) {
        if (PatchProxy.proxy(new Object[]{progress}, this, patchRedirect, false, 12214).isSupported) {
            return;
        }
        // A value of 1 or more resets to 0, so a finished sweep shows only the back colour;
        // negative values are kept and also draw in the back colour only.
        this.progress = (progress >= 1.0f) ? 0.0f : progress;
        invalidate();
    }

    public void setPaintColors(final int newFrontColor, final int newBackColor) {
        if (PatchProxy.proxy(new Object[]{newFrontColor, newBackColor}, this, patchRedirect, false, 12217).isSupported) {
            return;
        }
        frontPaint.setColor(newFrontColor);
        backPaint.setColor(newBackColor);
        invalidate();
    }

    @Override
    public void setTextColor(final int color) {
        if (PatchProxy.proxy(new Object[]{color}, this, patchRedirect, false, 12212).isSupported) {
            return;
        }
        // Only the back paint follows the text colour; the front colour changes only through
        // setPaintColors.
        backPaint.setColor(color);
        super.setTextColor(color);
    }

    private Paint getNewPaint() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12218);
        if (proxyResult.isSupported) {
            return (Paint) proxyResult.result;
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setTextSize(getTextSize());
        return paint;
    }

    @Override
    public void setTextSize(final int unit, final float size) {
        if (PatchProxy.proxy(new Object[]{unit, size}, this, patchRedirect, false, 12216).isSupported) {
            return;
        }
        // The paints take sizes in pixels, so the unit-based size is converted first; for example,
        // 14 sp at a scaled density of 3 gives 42 px.
        float textSize = TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
        super.setTextSize(unit, size);
        frontPaint.setTextSize(textSize);
        backPaint.setTextSize(textSize);
        requestLayout();
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, patchRedirect, false, 12219).isSupported) {
            return;
        }
        final int width = getWidth();
        final int left = getCompoundPaddingLeft();
        final int right = getCompoundPaddingRight();
        if (progress <= 0 ) {
            drawTextClipped(canvas, backPaint, left, width - right);
        } else {
            // Pixel width of the front part. Example: width 300, compound paddings 10 and 10 and
            // progress 0.4 give (300 - 20) * 0.4 = 112, so the front clip is 10..122 and the back
            // clip is 122..290.
            final int progressStops = (int) ((width - left - right) * progress);
            // The front clip ends at left + progressStops, where the back clip starts.
            drawTextClipped(canvas, frontPaint, left, left + progressStops);
            drawTextClipped(canvas, backPaint, left + progressStops, width - right);
        }
    }

    private void drawTextClipped(final Canvas canvas, final Paint paint, final int left, final int right) {
        if (PatchProxy.proxy(new Object[]{canvas, paint, left, right}, this, patchRedirect, false, 12215).isSupported) {
            return;
        }
        // Save and restore bracket the clip, so each call starts with an unclipped canvas.
        canvas.save();

        clipRect.set(left, getCompoundPaddingTop(), right, getBottom() - getCompoundPaddingBottom());
        canvas.clipRect(clipRect);
        paint.getTextBounds(getText().toString(), 0, getText().toString().length(), textBounds);
        // Centres the measured text in the full view width regardless of the clip, so both calls
        // put the glyphs in the same place.
        int centerX = ((getWidth() - textBounds.width()) / 2);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Offset from the vertical centre to the baseline that centres the font's top-to-bottom
        // box; example, top -30 and bottom 8 give 38 / 2 - 8 = 11, so a height of 100 puts the
        // baseline at 61.
        int offy = (fm.bottom - fm.top) / 2 - fm.bottom;
        int baseLineY = (getHeight() / 2 + offy );
        canvas.drawText(getText().toString(), centerX, baseLineY, paint);

        canvas.restore();
    }
}
