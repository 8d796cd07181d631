/*
 * Draws a countdown ring on a square button. The background is filled, a circle with radius from
 * UiUtils.getAdaptiveSize is cleared in the middle, and a ring just outside it shows a track plus
 * a progress arc. The track has a gap of angleHole degrees centered at the bottom, or is a dashed
 * full circle when dash is set. start and setProgress set the remaining value and post a Runnable
 * on a main-looper Handler, which subtracts elapsed wall-clock seconds every 10 ms and invalidates
 * until remaining reaches 0. reset, stop and onDetachedFromWindow remove all pending ticks. The
 * progress arc uses a solid color, a sweep gradient, or progressColor.
 */
package com.ss.android.bytedcert.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.bytedcert.R;
import com.ss.android.bytedcert.manager.AutoTestManager;
import com.ss.android.bytedcert.utils.UiUtils;

/**
 * 倒计时圆环按钮
 */
public class CountDownButton extends AppCompatButton {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 倒计时的圆环进度线宽
     */
    private float progressLineWidth = 2;
    /**
     * 倒计时的圆环进度的颜色
     */
    private int progressColor;
    /**
     * 倒计时的圆环背景的颜色
     */
    private int progressBgColor;

    /**
     * Main-looper handler, so ticks run on the UI thread; removeCallbacksAndMessages(null) on it
     * cancels every queued tick at once.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Rect drawingRect;
    private Paint paint;
    private Paint holePaint;
    private RectF arcRect;
    /**
     * Built lazily on the first gradient draw from that draw's center and gradientColors, then
     * reused as is.
     */
    private SweepGradient gradient;
    private int[] gradientColors;
    /**
     * Dash pattern for the track: 3 px on, then ring circumference / 64 - 5 px off.
     */
    private DashPathEffect dashEffect;
    private OnSizeChangedListener sizeChangedListener;
    /**
     * Tick loop created in initAttrs; it reschedules itself while remaining stays above 0.
     */
    private Runnable tickRunnable;
    /**
     * 圆环间隙的角度
     */
    private int angleHole;
    /**
     * 扫描的角度
     */
    private int sweepAngle;
    /**
     * 起始的旋转角度
     */
    private int startAngle;

    /**
     * 上次的进度值
     */
    private int lastProgress;

    private float radius;
    /**
     * Radius last reported to sizeChangedListener. It starts at 0, so the first draw with a
     * listener and a nonzero radius notifies it.
     */
    private float lastSize;

    /**
     * Space between the cleared circle and the ring's center line, 4 dp by default from initAttrs.
     */
    private float progressGap;
    private boolean dash;

    /**
     * 背景颜色
     */
    private Integer bgColor;

    /**
     * 进度圆环是否使用渐变
     */
    private boolean useGradient;

    /**
     * Countdown length in the units that remaining uses. Since each tick subtracts seconds, the
     * default of 10 empties a full ring in about 10 seconds.
     */
    private float maxProgress = 10;
    private final float defaultProgress = 10;

    /**
     * 渲染的剩余值
     */
    private volatile float remaining = maxProgress;

    /**
     * Wall-clock time of the previous tick. start and setProgress set it so the first tick
     * measures only the time since the countdown began.
     */
    private long lastTickTime;

    /**
     * 实心颜色
     */
    private int solidColor;

    private boolean useSolidColor;

    public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starts at -1 so the first setProgress call passes the duplicate check for any value
        // other than -1.
        lastProgress = -1;
        bgColor = null;
        initAttrs(context, attrs);
    }

    /**
     * 重置
     */
    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12253).isSupported) {
            return;
        }
        // Refills the ring, then drops queued ticks, so the ring stays full until start or
        // setProgress posts a new tick.
        setRemaining((int) maxProgress);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 启动
     */
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12248).isSupported) {
            return;
        }
        // reset clears pending ticks first, so calling start twice does not leave two tick loops
        // running.
        reset();
        lastTickTime = System.currentTimeMillis();
        handler.postDelayed(tickRunnable, 10);
    }

    /**
     * 结束
     */
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12256).isSupported) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 设置进度并启动
     */
    public void setProgress(int progress) {
        if (PatchProxy.proxy(new Object[]{progress}, this, changeQuickRedirect, false, 12250).isSupported) {
            return;
        }
        // Passing the same value again returns here and leaves a running countdown as it is.
        if (lastProgress == progress) {
            return;
        }
        lastProgress = progress;
        setRemaining(progress);

        lastTickTime = System.currentTimeMillis();
        // Posts a tick so the ring counts down from the given value.
        handler.postDelayed(tickRunnable, 10);
    }

    public void setRemaining(int remaining) {
        if (PatchProxy.proxy(new Object[]{remaining}, this, changeQuickRedirect, false, 12252).isSupported) {
            return;
        }
        // No clamping happens here; onDraw clamps remaining into 0..maxProgress before drawing the
        // non-solid arc. postInvalidate lets this be called from a non-UI thread.
        this.remaining = remaining;
        postInvalidate();
    }


    public void setMaxProgress(int progress) {
        if (PatchProxy.proxy(new Object[]{progress}, this, changeQuickRedirect, false, 12254).isSupported) {
            return;
        }
        // Also refills remaining to the new maximum; a tick that is already queued keeps counting
        // down from there.
        this.maxProgress = progress;
        this.remaining = maxProgress;
        postInvalidate();
    }

    public CountDownButton(Context context) {
        this(context, null, 0);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 12249).isSupported) {
            return;
        }
        // Both colors default to white when the attribute is missing, and the TypedArray is
        // recycled right after reading.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.byted_CountDownButton);
        progressBgColor = typedArray.getColor(R.styleable.byted_CountDownButton_byted_progressBgColor, Color.WHITE);
        progressColor = typedArray.getColor(R.styleable.byted_CountDownButton_byted_progressColor, Color.WHITE);
        typedArray.recycle();
        progressGap = UiUtils.dpToPx(getContext(), 4);
        drawingRect = new Rect();
        paint = new Paint();

        holePaint = new Paint();

        holePaint.setAntiAlias(true);
        // Alpha 0 combined with CLEAR or SRC_IN leaves zero alpha where the center circle is
        // drawn, instead of painting it.
        holePaint.setAlpha(0);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        }
        // Default gap of 30 degrees, giving sweepAngle 330 and startAngle -255.
        setAngleHole(30);

        tickRunnable = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12247).isSupported) {
                    return;
                }
                long tick = System.currentTimeMillis();
                // Uses real elapsed time, not the nominal 10 ms, so late ticks still remove the
                // right amount. For example, a tick 25 ms after the previous one lowers remaining
                // by 0.025.
                long passTime = tick - lastTickTime;

                lastTickTime = tick;
                remaining -= passTime / 1000f;
                postInvalidate();

                // Rescheduling stops once remaining is 0 or below. The value can go slightly
                // negative, and onDraw clamps it.
                if (remaining > 0) {
                    handler.postDelayed(this, 10);
                }
            }
        };

        // Radius of the cleared center circle, from the context rather than the view size.
        radius = UiUtils.getAdaptiveSize(getContext());
    }

    /**
     * 设置缺失角度，默认是30度
     *
     * @param angleHole 空隙角度
     */
    public void setAngleHole(int angleHole) {
        this.angleHole = angleHole;
        this.sweepAngle = 360 - angleHole;
        // Example with 30: -180 - (90 - 15) = -255, which is 105 degrees. With a sweep of 330 the
        // track ends at 75, leaving a gap from 75 to 105 centered on 90, the bottom in canvas
        // angles. angleHole / 2 is integer division, so an odd gap is split unevenly. Nothing is
        // invalidated here.
        this.startAngle = -180 - (90 - angleHole / 2);
    }

    /**
     * 是否显示虚线
     */
    public void setDash(boolean dash) {
        this.dash = dash;
    }

    /**
     * 设置渐变颜色
     *
     * @param use    是否设置颜色
     * @param colors 颜色
     */
    public void setGradientColors(boolean use, int[] colors) {
        this.useGradient = use;
        // Like the other plain setters here, this takes effect on the next draw. useGradient is
        // only checked when useSolidColor is false.
        this.gradientColors = colors;
    }

    /**
     * 设置实心色
     *
     * @param use   是否设置实心色
     * @param color 实心色
     */
    public void setSolidColor(boolean use, int color) {
        this.useSolidColor = use;
        // When use is true, the solid branch in onDraw takes priority over both the gradient and
        // progressColor.
        this.solidColor = color;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 12251).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Both dimensions become the larger of the two. 100x80 gives width 100, then height 100;
        // 80x100 gives width 100, and height stays 100.
        width = width > height ? width : (width < height ? height : width);
        height = height > width ? height : (height < width ? width : height);
        setMeasuredDimension(width, height);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{w, h, oldw, oldh}, this, changeQuickRedirect, false, 12255).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        // The radius comes from the context, not from w or h; onDraw compares it against lastSize.
        radius = UiUtils.getAdaptiveSize(getContext());
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 12257).isSupported) {
            return;
        }

        getDrawingRect(drawingRect);
        int cx = drawingRect.centerX();
        int cy = drawingRect.centerY();

        if (AutoTestManager.getInstance().isAutoTest()) {
            // In auto-test mode the ring center moves up to 74% of the center y, so 300 becomes
            // 222; the int cast truncates.
            cy = (int) (drawingRect.centerY() * 0.74);
        }

        //画笔复位
        paint.reset();
        // The paint is shared across all the steps below and carries over a shader, path effect
        // and cap from the previous frame, hence the reset.
        paint.setAntiAlias(true);
        // bgColor stays null until setBgColor is called, so the background is transparent until
        // then.
        paint.setColor(this.bgColor != null ? this.bgColor : Color.TRANSPARENT);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(progressLineWidth);
        float r = this.radius;
        // Runs only when a listener is set; without one, lastSize never changes and the dash
        // pattern is not rebuilt here.
        if (lastSize != r && sizeChangedListener != null) {
            lastSize = r;
            sizeChangedListener.onChanged();
            // Example: radius 100, line width 2 and gap 8 give a ring radius of 109 and a
            // circumference of about 684.9. Dividing by 64 gives about 10.70, so the gaps are
            // about 5.70 px.
            float[] values = new float[]{3, (float) ((progressLineWidth / 2f + r + this.progressGap) * 2 * Math.PI) / 64 - 5};
            dashEffect = new DashPathEffect(values, 0);
        }
        //绘制一个矩形(背景)
        paint.setStyle(Paint.Style.FILL);
        // The background fill must come before the hole, because the hole paint only removes what
        // is already drawn.
        canvas.drawRect(drawingRect, paint);

        //挖出中间的圆形
        canvas.drawCircle(cx, cy, r, holePaint);

        paint.setAntiAlias(true);
        paint.setColor(progressBgColor);
        paint.setStyle(Paint.Style.STROKE);

        //外层背景区域
        paint.setStrokeWidth(progressLineWidth);

        //重新计算半径
        r = progressLineWidth / 2f + r + this.progressGap;


        // r is now the ring's center-line radius: half the stroke width plus the hole radius plus
        // the gap, e.g. 1 + 100 + 8 = 109. arcRect is its bounding box, allocated once and then
        // updated in place.
        if (arcRect == null) {
            arcRect = new RectF(cx - r, cy - r, cx + r, cy + r);
        } else {
            arcRect.set(cx - r, cy - r, cx + r, cy + r);
        }

        if (dash) {
            if (dashEffect == null) {
                float[] values = new float[]{3, (float) ((radius + progressLineWidth / 2f + this.progressGap) * 2 * Math.PI) / 64 - 5};
                dashEffect = new DashPathEffect(values, 0);
            }
            paint.setPathEffect(dashEffect);
            // BUTT caps keep each dash exactly 3 px long.
            paint.setStrokeCap(Paint.Cap.BUTT);
            canvas.drawCircle(cx, cy, r, paint);
        } else {
            // Without dash, the track is the arc that leaves the angleHole gap at the bottom.
            canvas.drawArc(arcRect, this.startAngle, this.sweepAngle, false, paint);
        }

        if (useSolidColor) {
            paint.setColor(solidColor);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(progressLineWidth);
            paint.setPathEffect(null);
            // Starts at 90 - angleHole/2 and sweeps clockwise by the full sweepAngle, whatever the
            // value of remaining.
            canvas.drawArc(arcRect, 90 - angleHole / 2f, this.sweepAngle, false, paint);
        } else {
            if (useGradient) {
                if (gradient == null) {
                    gradient = new SweepGradient(cx, cy, gradientColors, null);
                }
                // With a shader set, the shader supplies the colors, and white keeps the stroke
                // fully opaque.
                paint.setColor(Color.WHITE);
                paint.setShader(gradient);
                paint.setStrokeCap(Paint.Cap.BUTT);
            } else {
                paint.setColor(this.progressColor);
                paint.setStrokeCap(Paint.Cap.ROUND);
            }
            //绘制剩余进度
            paint.setStrokeWidth(progressLineWidth);
            paint.setPathEffect(null);

            // This clamp also writes back to the field, so remaining stays in range for the
            // following ticks.
            if (remaining > maxProgress) {
                remaining = maxProgress;
            }

            if (remaining < 0) {
                remaining = 0;
            }


            // Example: remaining 2.5 of a max of 10 with sweep 330 gives 82.5 degrees. The
            // negative sweep draws counterclockwise from 75 to -7.5 for the default gap, and a
            // full ring reaches 105, where the track starts.
            float sweep = (remaining / maxProgress) * this.sweepAngle;
            canvas.drawArc(arcRect, 90 - angleHole / 2f, -sweep, false, paint);

        }
    }

    public void setBgColor(int bgColor) {
        if (PatchProxy.proxy(new Object[]{bgColor}, this, changeQuickRedirect, false, 12259).isSupported) {
            return;
        }
        this.bgColor = bgColor;
        // Also sets the View background, so the color shows even outside the onDraw fill.
        setBackgroundColor(bgColor);
        postInvalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    public void setProgressBgColor(int progressBgColor) {
        this.progressBgColor = progressBgColor;
    }

    public void setOnSizeChangedListener(OnSizeChangedListener sizeChangedListener) {
        this.sizeChangedListener = sizeChangedListener;
    }

    public void setProgressLineWidth(float progressLineWidth) {
        this.progressLineWidth = progressLineWidth;
    }

    public void setProgressGap(float progressGap) {
        this.progressGap = progressGap;
    }


    /**
     * 获取圆环进度条的颜色值
     */
    public int getProgressColor() {
        return progressColor;
    }

    /**
     * 获取圆环背景的颜色值
     */
    public int getProgressBgColor() {
        return progressBgColor;
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12258).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // Removing callbacks on detach keeps the main-looper handler from running ticks for a
        // detached view and from holding it through the Runnable.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Called from onDraw, only when a listener is set and the radius differs from the last
     * reported value.
     */
    public interface OnSizeChangedListener {
        void onChanged();
    }
}
