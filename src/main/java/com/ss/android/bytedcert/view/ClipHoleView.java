/*
 * Fills the whole view with the byted_transparent color resource, then punches a rounded
 * rectangular opening in it. The opening is drawn with a paint of alpha 0 using CLEAR or SRC_IN.
 * Its bounds come from UiUtils.getCenterRect around the view's center, and its corner radius is 12
 * dp. init sets up both paints once, and onDraw reuses them together with drawingRect on every
 * pass.
 */
package com.ss.android.bytedcert.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.bytedcert.R;
import com.ss.android.bytedcert.utils.UiUtils;

/**
 * 空心矩形裁剪View
 */
public class ClipHoleView extends View {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Reused on every draw; getDrawingRect fills it with the visible area, scroll offsets
     * included.
     */
    private final Rect drawingRect = new Rect();
    private final Paint clearPaint = new Paint();
    private final Paint backgroundPaint = new Paint();

    public ClipHoleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ClipHoleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public ClipHoleView(Context context) {
        this(context, null, 0);
    }

    public ClipHoleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12245).isSupported) {
            return;
        }
        // 透明CLEAR使之逐叠层透明
        clearPaint.setAntiAlias(true);
        // CLEAR is used below API 21 and SRC_IN from 21 on. Once onDraw sets alpha to 0, both
        // modes leave zero alpha wherever the shape is drawn.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        }
        // 背景画笔
        backgroundPaint.setAntiAlias(true);
        // The overlay tint is whatever R.color.byted_transparent defines; onDraw does not change
        // this color.
        backgroundPaint.setColor(getResources().getColor(R.color.byted_transparent));
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 12246).isSupported) {
            return;
        }
        // 设置矩形大小等属性
        getDrawingRect(drawingRect);
        // 绘制背景
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(drawingRect, backgroundPaint);

        // 绘制圆角镂空矩形
        int centerX = drawingRect.centerX();
        int centerY = drawingRect.centerY();
        // The center comes from drawingRect, which includes scroll offsets, while the size passed
        // is the plain view width and height.
        RectF rect = UiUtils.getCenterRect(getContext(), centerX, centerY, getWidth(), getHeight(), false);

        // 在现有的背景画布再扣下一层矩形
        clearPaint.setStyle(Paint.Style.FILL);
        clearPaint.setAlpha(0); // 故意为透明，露出下面一个View的背景色
        // Both corner radii are 12 dp converted to pixels. This draw must come after the
        // background fill, since the clear paint only removes what is already on the canvas.
        canvas.drawRoundRect(rect, UiUtils.dpToPx(getContext(), 12), UiUtils.dpToPx(getContext(), 12), clearPaint);
    }
}
