package com.bytedance.ies.dmt.ui.animation;

import android.graphics.PointF;
import android.view.animation.Interpolator;

/**
 * 贝塞尔曲线插值器
 */
public class BezierInterpolator implements Interpolator {

    private int index = 0;
    protected final android.graphics.PointF controlPoint1 = new android.graphics.PointF();
    protected final android.graphics.PointF controlPoint2 = new android.graphics.PointF();

    @Override
    public float getInterpolation(float input) {
        float u = input;
        int oftX;
        // Scans u in 4096 steps, starting from the last hit, so calls with rising input stay
        // cheap; if input falls below the saved index, the search starts again from u = 0.
        if (index > 0 && cubicBezier((index - 1) * 1.0f / 4096.f, 0, controlPoint1.x, controlPoint2.x, 1) >= input) {
            index = 0;
        }
        for (oftX=index; oftX<4096; ++oftX) {
            u = oftX*1.0f/4096.f;
            double x = cubicBezier(u, 0, controlPoint1.x, controlPoint2.x, 1);
            if(x >= input) {
                index = oftX;
                break;
            }
        }
        double v = cubicBezier(u, 0, controlPoint1.y, controlPoint2.y, 1);
        // Snaps to 1 near the end and rewinds the search so the next run starts again from u = 0.
        if (v > 0.999) {
            v = 1;
            index = 0;
        }
        return (float) v;
    }

    /**
     * Standard cubic Bezier in one axis; with y0 = 0 and y3 = 1 the curve runs from (0,0) to
     * (1,1).
     */
    public static double cubicBezier(double t, double y0, double y1, double y2, double y3) {
        return y0 * (1 - t) * (1 - t) * (1 - t) + 3 * y1 * t * (1 - t) * (1 - t) + 3 * y2 * t * t * (1 - t) + y3 * t * t * t;
    }

}
