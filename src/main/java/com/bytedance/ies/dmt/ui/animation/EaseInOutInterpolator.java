/*
 * Fixes the inherited Bezier control points at (0.35, 0) and (0.25, 1), giving an ease-in-out
 * curve.
 */
package com.bytedance.ies.dmt.ui.animation;

public class EaseInOutInterpolator extends BezierInterpolator {

    public EaseInOutInterpolator() {
        controlPoint1.x = 0.35f;
        controlPoint1.y = 0.0f;
        controlPoint2.x = 0.25f;
        controlPoint2.y = 1.0f;
    }
}
