/*
 * Shows the image clipped to a circle whose radius comes from UiUtils.getAdaptiveSize, centered in
 * the view. onMeasure builds the circular clip path, and onConfigurationChanged rebuilds it when
 * the center or radius has changed. The overridden getDrawable scales a bitmap drawable to fit
 * inside the view and centers it on the axis with spare room by setting its bounds. onDraw draws
 * that drawable directly through the clip path. Each method other than the constructors first
 * calls PatchProxy and returns early when the result reports isSupported.
 */
package com.ss.android.bytedcert.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.bytedcert.utils.UiUtils;

/**
 * 圆形裁剪Image
 */
public class ClipCircleImageView extends ImageView {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Clip radius, set from the context in init and refreshed in onConfigurationChanged. It does
     * not depend on the view's own width or height.
     */
    private float radius;
    /**
     * Center last used by onConfigurationChanged. Both fields start at 0 and onMeasure does not
     * write them, so with a nonzero size the first configuration change finds a different center
     * and rebuilds the path.
     */
    private float centerX;
    private float centerY;
    /**
     * Single path shared by the methods below: onMeasure and onConfigurationChanged reset and
     * refill it, and onDraw only reads it.
     */
    private final Path clipPath = new Path();

    public ClipCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ClipCircleImageView(Context context) {
        this(context, null, 0);
    }

    public ClipCircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12240).isSupported) {
            return;
        }
        radius = UiUtils.getAdaptiveSize(getContext());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 12242).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measured size is used because getWidth and getHeight may not hold the new size yet
        // during measuring. The radius stays the one read in init.
        float centerX = getMeasuredWidth() / 2f;
        float centerY = getMeasuredHeight() / 2f;
        // Reset comes before addCircle so that repeated measure passes replace the circle instead
        // of adding one more to the same path.
        clipPath.reset();
        clipPath.addCircle(centerX, centerY, radius, Path.Direction.CW);
    }

    /**
     * 配置变化(如横竖屏切换)时回调，重新计算裁剪路径
     * @param newConfig    新设置
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 12241).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        /*
            1、设备横竖屏切换的时候，获取到的view宽度和长度会交换
            2、需要对圆心和半径进行重新计算，同时重建裁剪路径
         */
        boolean isNeedRedraw = false;
        // 圆心
        float centerX = getWidth() / 2f;
        // Both sides come from halving int sizes, so exact float comparison works. For example, a
        // 400x600 view rotated to 600x400 moves the center from (200,300) to (300,200), and the
        // path is rebuilt.
        if (this.centerX != centerX) {
            this.centerX = centerX;
            isNeedRedraw = true;
        }
        float centerY = getHeight() / 2f;
        if (this.centerY != centerY) {
            this.centerY = centerY;
            isNeedRedraw = true;
        }
        // 半径
        float radius = UiUtils.getAdaptiveSize(getContext());
        if (this.radius != radius) {
            this.radius = radius;
            isNeedRedraw = true;
        }
        // 重建裁剪路径
        if (isNeedRedraw) {
            clipPath.reset();
            clipPath.addCircle(this.centerX, this.centerY, this.radius, Path.Direction.CW);
        }
    }

    /**
     * Besides returning the drawable, this sets a BitmapDrawable's bounds to fit the view on every
     * call, including the call from onDraw. Other drawable types, and bitmap drawables without a
     * bitmap, are returned unchanged.
     */
    @Override
    public Drawable getDrawable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12243);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        Drawable drawable = super.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null) {
                // 按较小的缩放比例等比缩放，并居中
                int viewWidth = getWidth();
                int viewHeight = getHeight();
                int bitWidth = bitmap.getWidth();
                int bitHeight = bitmap.getHeight();
                // View-to-bitmap ratios; the smaller one is the scale that keeps the whole bitmap
                // inside the view.
                float widthRatio = 1.0f * viewWidth / bitWidth;
                float heightRatio = 1.0f * viewHeight / bitHeight;
                // Example: a 300x300 view with a 600x400 bitmap gives ratios 0.5 and 0.75. This
                // branch scales the bitmap to 300x200 and centers it vertically with bounds (0,
                // 50, 300, 250).
                if (widthRatio <= heightRatio) {
                    // 垂直居中
                    float newHeight = bitHeight * widthRatio;
                    int top = (int) ((viewHeight - newHeight) / 2f);
                    int bottom = (int) (top + newHeight);
                    int right = (int) (bitWidth * widthRatio);
                    drawable.setBounds(0, top, right, bottom);
                } else {
                    // 水平居中
                    float newWidth = bitWidth * heightRatio;
                    // Mirror case, where height limits the scale: the image is centered
                    // horizontally and its top stays at 0. The int casts truncate, which can move
                    // an edge by up to one pixel.
                    int left = (int) ((viewWidth - newWidth) / 2f);
                    int right = (int) (left + newWidth);
                    int bottom = (int) (bitHeight * heightRatio);
                    drawable.setBounds(left, 0, right, bottom);
                }
            }
        }
        return drawable;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 12244).isSupported) {
            return;
        }
        // Goes through the overridden getDrawable so the bounds are refitted just before drawing.
        // super.onDraw is not called, so the ImageView scale type and image matrix are not
        // applied.
        final Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // The count is taken before save so that restoreToCount returns the canvas to its earlier
        // state and drops the clip.
        int saveCount = canvas.getSaveCount();
        canvas.save();
        canvas.clipPath(clipPath);
        drawable.draw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
