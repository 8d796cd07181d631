/*
 * Maps animation progress through a cubic Bezier easing curve whose ends are fixed at (0,0) and
 * (1,1) and whose two inner control points come from the constructor. getInterpolation steps t in
 * 1/4096 increments until the curve's x value first reaches the input, then returns the y value at
 * that t. lastIndex keeps the last step found, so rising inputs need not rescan from zero.
 */
package com.bytedance.map.api.anim;

import android.graphics.PointF;
import android.view.animation.Interpolator;

/**
 * remark： 插值器
 **/
public class BezierInterpolator implements Interpolator {

    private final PointF controlPoint1 = new PointF();
    private final PointF controlPoint2 = new PointF();
    private int lastIndex = 0;

    public BezierInterpolator(float x1, float y1, float x2, float y2) {
        controlPoint1.x = x1;
        controlPoint1.y = y1;
        controlPoint2.x = x2;
        controlPoint2.y = y2;
    }

    @Override
    public float getInterpolation(float v) {
        double t = 0.0;
        int x = 4096;
        int i;
        // The search resumes from the previous hit, or from t = 0 when v falls below it.
        // If no sample reaches v, t stays at 4095/4096.
        if (lastIndex > 0 && cubicBezier((1.0f * (lastIndex - 1)) / x, 0.0, controlPoint1.x, controlPoint2.x, 1.0) >= v) {
            lastIndex = 0;
        }
        for (i = lastIndex; i < x; i++) {
            t = (1.0f * i) / x;
            double x2 = cubicBezier(t, 0.0, controlPoint1.x, controlPoint2.x, 1.0);
            if (x2 >= v) {
                lastIndex = i;
                break;
            }
        }

        double value = cubicBezier(t, 0.0, controlPoint1.y, controlPoint2.y, 1.0);
        //如果到了最后一定, 从0计算
        if (value > 0.999) {
            value = 1.0;
            lastIndex = 0;
        }

        return (float) value;
    }

    /**
     * Bernstein form of one coordinate. With t = 0.5 and values 0, 0.25, 0.75, 1 the terms are 0,
     * 0.09375, 0.28125 and 0.125, giving 0.5.
     */
    public static double cubicBezier(double t, double f0, double f1, double f2, double f3) {
        double t_ = 1.0 - t;
        double tt_ = t_ * t_;
        double tt = t * t;
        return t_ * tt_ * f0 + 3.0 * tt_ * t * f1 + 3.0 * t_ * tt * f2 + t * tt * f3;
    }
}
