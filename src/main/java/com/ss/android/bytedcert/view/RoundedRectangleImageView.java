/*
 * Draws the ImageView content clipped to a rounded rectangle that covers the whole view. The
 * corner radius is set by setCornerRadius and defaults to 0, which gives a plain rectangle. onDraw
 * rebuilds the clip path from the current size on each pass and then lets ImageView draw inside
 * it. Drawables that are not BitmapDrawables are drawn without clipping, and a BitmapDrawable with
 * no bitmap draws nothing.
 */
package com.ss.android.bytedcert.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

/**
 * 矩形角裁剪图片
 */
public class RoundedRectangleImageView extends ImageView {

    public static ChangeQuickRedirect changeQuickRedirect;
    private float cornerRadius = 0;
    private Path clipPath;
    private RectF rect;

    public RoundedRectangleImageView(Context context) {
        super(context);
        init();
    }

    public RoundedRectangleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundedRectangleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12265).isSupported) {
            return;
        }
        clipPath = new Path();
        rect = new RectF();
        // Clears the will-not-draw flag so that onDraw is invoked.
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 12266).isSupported) {
            return;
        }
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap == null) {
                return;
            }
            // The path is rebuilt from the current size on every draw, so it follows size changes
            // without an onSizeChanged override; reset drops the previous frame's shape.
            rect.set(0, 0, getWidth(), getHeight());
            clipPath.reset();
            // 给Path加了圆角
            clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
            // 裁剪
            canvas.save();
            canvas.clipPath(clipPath);
            // 父类绘制图片
            super.onDraw(canvas);
            // Pairs with the save above, so the clip does not carry over into later drawing on
            // this canvas.
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }

    public void setCornerRadius(float radius) {
        if (PatchProxy.proxy(new Object[]{radius}, this, changeQuickRedirect, false, 12264).isSupported) {
            return;
        }
        this.cornerRadius = radius;
        // Triggers a redraw so the new radius is applied on the next onDraw.
        invalidate();
    }

    public float getCornerRadius() {
        return cornerRadius;
    }
}
