/*
 * Draws an animated ring around a circular window: a filled background with a transparent inner
 * circle, a two-part ring close around the circle, and a dashed ring with a thick arc further out.
 * startAnimation runs a ValueAnimator whose update listener stores animatedValue and arcProgress
 * and invalidates. onDraw reads those values through drawProgressBg and drawProgress, which turn
 * the inner arcs one way and the outer arcs the other. drawProgressBg computes the centre that
 * drawProgress reuses, so it must run first.
 */
package com.ss.android.bytedcert.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import androidx.appcompat.widget.AppCompatButton;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.bytedcert.R;
import com.ss.android.bytedcert.manager.AutoTestManager;
import com.ss.android.bytedcert.utils.UiUtils;
import com.ss.android.cert.manager.CertLogger;

import java.util.concurrent.atomic.AtomicBoolean;

public class CircleMotionView extends AppCompatButton {
    public static ChangeQuickRedirect patchRedirect;

    private int centerX;
    private int centerY;
    private Context context;
    private float progressLineWidth;
    private Paint paint;
    private Paint circlePaint;
    private Point point;
    private Path path;
    private ValueAnimator animator;
    private Rect drawingRect;
    private RectF arcRect;
    private final int defaultGrayColor = Color.DKGRAY;
    private final int defaultProgressColor = 0xFF95AA;
    private Integer bgColor = Color.WHITE;
    private Integer progressBgColorValue;
    private Integer progressColorValue;
    private final float startAngle = 180;
    private final float sweepAngle = 358;

    /**
     * Written by the animator's update listener and read in onDraw; volatile makes the latest
     * written value visible to the drawing code.
     */
    private volatile float arcProgress = 0.0f;
    private volatile float animatedValue = 0.0f;

    /**
     * Set true by startAnimation and set false only when stopAnimation finds an animator to
     * cancel.
     */
    private final AtomicBoolean running = new AtomicBoolean(false);

    public CircleMotionView(Context context) {
        this(context, null);
    }

    public CircleMotionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleMotionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints(attrs);
    }

    private void initPaints(AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{attrs}, this, patchRedirect, false, 12232).isSupported) {
            return;
        }
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.byted_CountDownButton);
        ta.recycle();
        drawingRect = new Rect();
        arcRect = new RectF();
        paint = new Paint();
        path = new Path();
        point = new Point();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        // With alpha 0, both CLEAR and SRC_IN make the pixels under the circle fully transparent
        // by Porter-Duff rules, which opens the inner window in the filled background.
        circlePaint.setAlpha(0);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            circlePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            circlePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        }
    }

    public void setProgressLineWidth(float width) {
        this.progressLineWidth = width;
    }

    public void startAnimation(int speed) {
        if (PatchProxy.proxy(new Object[]{speed}, this, patchRedirect, false, 12227).isSupported) {
            return;
        }
        // Cancels any earlier animator, so only one listener drives the values.
        if (animator != null) {
            animator.cancel();
        }
        CertLogger.log("Animation#", "start animation");
        // Keyframes 0, 2, 0.001 over speed milliseconds, played forward then backward without end,
        // so the value keeps swinging between about 0 and 2.
        animator = ValueAnimator.ofFloat(0, 2f, .001f);
        animator.setDuration(speed);
        animator.setInterpolator(new EaseInOutInterpolator());
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 12223).isSupported) {
                    return;
                }
                invalidate();
                final float tempValue = (float) animation.getAnimatedValue();
                animatedValue = tempValue;
                // The outer arcs turn at three quarters of the inner arcs' rate; for example, a
                // value of 1 gives arcProgress 0.75.
                arcProgress = tempValue * 0.75f;
            }
        });
        animator.start();
        running.set(true);
    }

    public void stopAnimation() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12225).isSupported) {
            return;
        }
        // With no animator the call does nothing, and running keeps its value.
        if (animator != null) {
            CertLogger.log("Animation#", "stop animation");
            animator.cancel();
            animator = null;
            running.set(false);
        }
    }

    public boolean isAnimating() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12237);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        return running.get();
    }

    /**
     * 确保是正圆形
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, patchRedirect, false, 12228).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        // Example: 300 x 200 is measured as 300 x 300.
        if (w > h) {
            h = w;
        } else if (w < h) {
            w = h;
        }

        setMeasuredDimension(w, h);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, patchRedirect, false, 12238).isSupported) {
            return;
        }
        drawProgressBg(canvas);
        drawProgress(canvas);
    }

    private void drawProgressBg(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, patchRedirect, false, 12234).isSupported) {
            return;
        }
        paint.reset();
        getDrawingRect(drawingRect);

        centerX = drawingRect.centerX();
        centerY = drawingRect.centerY();
        // When AutoTestManager reports auto test, centre y is scaled by 0.74, moving the circle
        // and rings up; for example, 500 becomes 370.
        if (AutoTestManager.getInstance().isAutoTest()) {
            centerY = (int) ((double) (drawingRect.centerY()) * 0.74);
        }

        float circleRadius = UiUtils.getAdaptiveSize(getContext());
        float bgRadius = circleRadius + progressLineWidth / 2f;
        paint.setAntiAlias(true);
        paint.setColor(bgColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(progressLineWidth);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(drawingRect, paint);
        canvas.drawCircle(centerX, centerY, circleRadius, circlePaint);

        paint.setAntiAlias(true);
        paint.setColor(getProgressBgColor());
        // setColor also takes alpha from the colour's top byte, so alpha is forced back to fully
        // opaque afterwards.
        paint.setAlpha(255);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(progressLineWidth);
        // The inner ring sits 10 px plus half a stroke outside the circle; for example, radius 300
        // and stroke 4 give 300 + 2 + 10 = 312.
        bgRadius += 10;
        arcRect.left = (int) (centerX - bgRadius);
        arcRect.top = (int) (centerY - bgRadius);
        arcRect.right = (int) (centerX + bgRadius);
        arcRect.bottom = (int) (centerY + bgRadius);
        // Two 180° arcs start 180° apart, one thin and one triple width, and together make a full
        // ring. Subtracting animatedValue * 180 turns both counter-clockwise, because Canvas
        // angles grow clockwise from three o'clock. Example: a value of 1 moves the starts from
        // -35 and 145 to -215 and -35.
        canvas.drawArc(arcRect, -35 - animatedValue * 180, 180, false, paint);
        paint.setStrokeWidth((float) (progressLineWidth * 3));
        paint.setAlpha(255);
        canvas.drawArc(arcRect, 145 - animatedValue * 180, 180, false, paint);
    }

    public void drawProgress(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, patchRedirect, false, 12229).isSupported) {
            return;
        }
        // Outer ring radius is the adaptive radius plus half a stroke plus 16 dp; for example, 300
        // + 2 + 48 = 350 at a density of 3. The centre comes from the preceding drawProgressBg.
        float circleRadius = UiUtils.getAdaptiveSize(getContext()) + progressLineWidth / 2f + UiUtils.dpToPx(getContext(), 16.0F);
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(progressLineWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getProgressColor());
        paint.setAlpha(255);
        paint.setStrokeWidth(progressLineWidth);
        // Dashes of 20 px with 20 px gaps; the round cap set next adds half a stroke width to each
        // end of every dash.
        paint.setPathEffect(new DashPathEffect(new float[]{20, 20}, 0));

        paint.setStrokeCap(Paint.Cap.ROUND);
        arcRect.left = (int) (centerX - circleRadius);
        arcRect.top = (int) (centerY - circleRadius);
        arcRect.right = (int) (centerX + circleRadius);
        arcRect.bottom = (int) (centerY + circleRadius);
        // A sweep of 358° leaves a 2° gap in the dashed ring. Its start moves counter-clockwise as
        // arcProgress grows; for example, 0.75 gives 145 - 135 = 10°.
        canvas.drawArc(arcRect, 145 - arcProgress * 180, sweepAngle, false, paint);
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(progressLineWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getProgressColor());
        paint.setAlpha(255);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth((float) (progressLineWidth * 3));
        // The thick arc moves clockwise as arcProgress grows, opposite to the dashed ring; for
        // example, 0.75 starts it at -35 + 135 = 100°.
        canvas.drawArc(arcRect, -35 + arcProgress * 180, 180, false, paint);
    }

    public void setBgColor(int bgColor) {
        if (PatchProxy.proxy(new Object[]{bgColor}, this, patchRedirect, false, 12231).isSupported) {
            return;
        }
        this.bgColor = bgColor;
        setBackgroundColor(bgColor);
        postInvalidate();
    }

    public void setProgressColor(int progressColor) {
        if (PatchProxy.proxy(new Object[]{progressColor}, this, patchRedirect, false, 12230).isSupported) {
            return;
        }
        // No redraw is requested here; the new colour shows at the next draw, such as the next
        // animation frame.
        progressColorValue = progressColor;
    }

    public int getProgressColor() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12236);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }

        if (progressColorValue != null) {
            return progressColorValue;
        } else {
            // With no colour set, the default is used; getProgressBgColor falls back to the same
            // default.
            return defaultProgressColor;
        }
    }

    public void setProgressBgColor(int progressBgColor) {
        if (PatchProxy.proxy(new Object[]{progressBgColor}, this, patchRedirect, false, 12226).isSupported) {
            return;
        }
        progressBgColorValue = progressBgColor;
    }

    public int getProgressBgColor() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12239);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }

        if (progressBgColorValue != null) {
            return progressBgColorValue;
        } else {
            return defaultProgressColor;
        }
    }

    /**
     * Maps 0..1 to 0..1 along an S-curve with a slight dip below 0 just after the start and a
     * slight rise above 1 just before the end, both sized by tension.
     */
    public static class EaseInOutInterpolator implements Interpolator {
        public static ChangeQuickRedirect patchRedirect;

        private float value;
        private float tension = 0.3f;

        /**
         * Piecewise cubic easing: easeIn for the first half, easeOut for the second.
         */
        @Override
        public float getInterpolation(float input) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input}, this, patchRedirect, false, 12224);
            if (proxyResult.isSupported) {
                return (float) proxyResult.result;
            }

            if (input < 0.5d) {
                // Example: input 0.25 gives t = 0.5 and 0.5 * 0.25 * (1.3 * 0.5 - 0.3) = 0.04375;
                // input just under 0.5 approaches 0.5 * 1 = 0.5.
                value = (float) (0.5d * easeIn(input * 2, tension));
            } else {
                // t is shifted to -1..0, so input 0.5 gives 0.5 * (-1 + 2) = 0.5, matching the
                // first half, and input 1 gives 0.5 * 2 = 1.
                value = (float) (0.5d * (easeOut(input * 2 - 2, tension) + 2));
            }

            return value;
        }

        private float easeIn(float t, float tension) {
            // For small t the factor (tension + 1) * t - tension is negative, which gives the dip;
            // for example, t = 0.1 gives 0.01 * (0.13 - 0.3) = -0.0017.
            return t * t * ((tension + 1) * t - tension);
        }

        private float easeOut(float t, float tension) {
            return t * t * ((tension + 1) * t + tension);
        }
    }
}
