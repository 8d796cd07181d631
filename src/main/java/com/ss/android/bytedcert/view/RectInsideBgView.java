/*
 * Draws a square overlay on a button. The whole area is filled with the byted_transparent color,
 * and a rounded rectangle from UiUtils.getCenterRect is cleared to make a window. A white 2 dp
 * outline around the window is then cut down to four corner brackets. The outline and the cuts go
 * into a layer from saveLayer, so the CLEAR strokes that remove the outline's middle parts erase
 * only the outline, not the background or the window. init sets up the paints once, and onDraw
 * recomputes every rectangle on each pass.
 */
package com.ss.android.bytedcert.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.bytedcert.R;
import com.ss.android.bytedcert.utils.UiUtils;
import com.ss.android.cert.manager.CertLogger;

/**
 * 镂空底板View
 */
public class RectInsideBgView extends AppCompatButton {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Window rectangle, recomputed on every onDraw and read only within that same draw.
     */
    RectF centerRect;
    Paint clearPaint = new Paint();
    Paint backgroundPaint = new Paint();
    Paint borderPaint = new Paint();
    Paint cutPaint = new Paint();
    RectF stripRect = new RectF();
    RectF borderRect = new RectF();
    /**
     * Constructor context, used for dp conversions and for getCenterRect.
     */
    private Context context;
    private Rect drawingRect;
    private int centerX;
    private int centerY;

    public RectInsideBgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(attrs);
    }

    public RectInsideBgView(Context context) {
        this(context, null, 0);
    }

    public RectInsideBgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 12261).isSupported) {
            return;
        }
        drawingRect = new Rect();
        // 透明CLEAR使之逐叠层透明
        clearPaint.setAntiAlias(true);
        // Either mode leaves zero alpha where the window is drawn once onDraw sets alpha to 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        }
        // 背景画笔
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(getResources().getColor(R.color.byted_transparent));
        // 设置边框画笔
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(UiUtils.dpToPx(context, 2));
        borderPaint.setStyle(Paint.Style.STROKE);
        // 设置擦除画笔
        cutPaint.setStrokeWidth(UiUtils.dpToPx(context, 3));
        cutPaint.setStyle(Paint.Style.STROKE);
        cutPaint.setAntiAlias(true);
        // cutPaint strokes at 3 dp, wider than the 2 dp border, so each cut fully covers the
        // border line it crosses. Unlike clearPaint, it uses CLEAR on every API level.
        cutPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 12262).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        CertLogger.log("RectInsideBgView", "width " + width + " height " + height);
        // Squares the view to the larger dimension; for example, 100x80 becomes 100x100.
        width = width > height ? width : (width < height ? height : width);
        height = height > width ? height : (height < width ? width : height);
        setMeasuredDimension(width, height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 12263).isSupported) {
            return;
        }
        // 设置矩形大小等属性
        getDrawingRect(drawingRect);
        // 绘制背景
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(drawingRect, backgroundPaint);

        // 获取圆角参数
        centerX = drawingRect.centerX();
        centerY = drawingRect.centerY();
        // Unlike ClipHoleView, this calls getCenterRect without the boolean argument, and its
        // corner radius is 16 dp.
        centerRect = UiUtils.getCenterRect(context, centerX, centerY, getWidth(), getHeight());
        // 在现有的背景画布再扣下一层矩形
        clearPaint.setStyle(Paint.Style.FILL);
        clearPaint.setAlpha(0);
        canvas.drawRoundRect(centerRect, UiUtils.dpToPx(context, 16), UiUtils.dpToPx(context, 16), clearPaint);
        CertLogger.log("getCenterRect", "test 3");
        // 绘制矩形边框
        int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        // Compared with the window, the border grows 0.8 dp on the left and right but shrinks 0.8
        // dp at the top and bottom.
        borderRect.left = centerRect.left - UiUtils.dpToPx(context, 0.8f);
        borderRect.right = centerRect.right + UiUtils.dpToPx(context, 0.8f);
        borderRect.top = centerRect.top + UiUtils.dpToPx(context, 0.8f);
        borderRect.bottom = centerRect.bottom - UiUtils.dpToPx(context, 0.8f);
        canvas.drawRoundRect(borderRect, UiUtils.dpToPx(context, 16), UiUtils.dpToPx(context, 16), borderPaint);
        // 擦除左右两条边框的中间部分
        float cutCorner = (borderRect.right - borderRect.left) / 6.0f;
        stripRect.bottom = borderRect.bottom - cutCorner;
        stripRect.top = borderRect.top + cutCorner;
        stripRect.left = borderRect.left;
        stripRect.right = borderRect.right;
        // Because cutPaint is a stroke, this erases the outline of a full-width strip inset by
        // cutCorner vertically. Its left and right edges lie on the border sides and remove their
        // middle parts, while its top and bottom edges cross the layer's empty inside.
        canvas.drawRect(stripRect, cutPaint);
        // 擦除上下两条边框的中间部分
        stripRect.bottom = borderRect.bottom;
        stripRect.top = borderRect.top;
        stripRect.left = borderRect.left + cutCorner;
        stripRect.right = borderRect.right - cutCorner;
        // Same cut turned sideways: the strip spans the full height and is inset by cutCorner
        // horizontally, so its top and bottom edges remove the middle of the horizontal sides.
        canvas.drawRect(stripRect, cutPaint);
        // 恢复canvas
        canvas.restoreToCount(saved);
    }
}
