// Stand-in for the Lynx engine's background drawable (the engine is absent): paints the linear
// gradient layers GradientUtils gives over its bounds.
package com.zenlafen.tasm.behavior.ui.utils;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.zenlafen.react.bridge.ReadableArray;
import com.zenlafen.tasm.behavior.LynxContext;
import com.zenlafen.tasm.behavior.ui.LynxBaseUI;

/**
 * Paints each layer as an evenly spaced linear gradient over the bounds, with degrees from entry 1
 * (90 runs left to right, 0 bottom to top) and colors from entry 2; the constructor's arguments
 * and the ui are ignored.
 */
public class BackgroundDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ReadableArray layers;

    public BackgroundDrawable(LynxContext context, float fontSize) {
    }

    public void setLayerImage(ReadableArray layers, LynxBaseUI ui) {
        this.layers = layers;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (layers == null) return;
        Rect b = getBounds();
        for (int i = 0; i < layers.size(); i++) {
            ReadableArray layer = layers.getArray(i);
            double rad = Math.toRadians(layer.getDouble(1));
            ReadableArray c = layer.getArray(2);
            int[] colors = new int[c.size()];
            for (int j = 0; j < colors.length; j++) colors[j] = c.getInt(j);
            float cx = b.exactCenterX(), cy = b.exactCenterY();
            float dx = (float) Math.sin(rad) * b.width() / 2, dy = (float) -Math.cos(rad) * b.height() / 2;
            paint.setShader(new LinearGradient(cx - dx, cy - dy, cx + dx, cy + dy, colors, null, Shader.TileMode.CLAMP));
            canvas.drawRect(b, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
