/*
 * Draws a square button whose face is only a grey cap cut from a circle. The circle is drawn into
 * an offscreen layer, the top band of it is recoloured grey, and the part below the band is
 * erased. onMeasure forces a square size. onDraw does the layering with three paints whose
 * transfer modes are set once in initPaints. The circle radius comes from UiUtils.getAdaptiveSize,
 * and the band height is a fixed 40 dp.
 */
package com.ss.android.bytedcert.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.bytedcert.R;
import com.ss.android.bytedcert.utils.UiUtils;

public class CircleInsideBgView extends AppCompatButton {
    public static ChangeQuickRedirect patchRedirect;

    private int centerX;
    private int centerY;
    private Context context;

    Rect topRect = new Rect();
    Rect bottomRect = new Rect();

    Paint circlePaint = new Paint();
    Paint grayPaint = new Paint();
    Paint clearPaint = new Paint();
    private Rect drawingRect;

    public CircleInsideBgView(Context context) {
        this(context, null);
    }

    public CircleInsideBgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleInsideBgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints(attrs);
    }

    private void initPaints(AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{attrs}, this, patchRedirect, false, 12220).isSupported) {
            return;
        }
        drawingRect = new Rect();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(Color.GREEN);
        clearPaint.setAntiAlias(true);
        clearPaint.setColor(Color.RED);
        // CLEAR ignores the paint colour and makes every covered pixel transparent.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        grayPaint.setAntiAlias(true);
        grayPaint.setColor(getResources().getColor(R.color.byted_transparent_gray));
        // SRC_IN draws grey only where the layer already has pixels, so the grey takes the
        // circle's shape.
        grayPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(UiUtils.dpToPx(getContext(), 8.0F));
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, patchRedirect, false, 12221).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        // Both sides become the larger one; for example, 200 x 300 is measured as 300 x 300.
        if (w > h) {
            h = w;
        } else if (w < h) {
            w = h;
        }

        setMeasuredDimension(w, h);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, patchRedirect, false, 12222).isSupported) {
            return;
        }
        getDrawingRect(drawingRect);

        centerX = drawingRect.centerX();
        centerY = drawingRect.centerY();

        // The offscreen layer keeps SRC_IN and CLEAR acting only on this view's circle, not on
        // what was drawn beneath the view; restoreToCount composites the layer back.
        int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

        float circleRadius = UiUtils.getAdaptiveSize(getContext());

        canvas.drawCircle(centerX, centerY, circleRadius, circlePaint);

        topRect.left = drawingRect.left;
        topRect.right = drawingRect.right;
        // The band starts at the top of the circle and is 40 dp tall; for example, centre y 150,
        // radius 100 and 40 dp = 120 px put it at 50..170.
        topRect.top = (int) (centerY - circleRadius);
        topRect.bottom = (int) (topRect.top + UiUtils.dpToPx(getContext(), 40));
        canvas.drawRect(topRect, grayPaint);

        bottomRect.left = drawingRect.left;
        bottomRect.right = drawingRect.right;
        // The rest of the circle, from the band's bottom edge down to the circle's lowest point,
        // is erased, leaving only the grey cap.
        bottomRect.top = topRect.bottom;
        bottomRect.bottom = (int) (centerY + circleRadius);
        canvas.drawRect(bottomRect, clearPaint);

        canvas.restoreToCount(sc);
    }
}
