// Stands in for the UI kit's ActivityTransUtils: the slide animations of activity transitions
// (the platform's slide animations; 0 where the platform has none, meaning no animation).
package com.bytedance.ies.uikit.base;

public class ActivityTransUtils {
    public static final int SLIDE_IN_LEFT_NORMAL = android.R.anim.slide_in_left;
    public static final int SLIDE_OUT_RIGHT_NORMAL = android.R.anim.slide_out_right;
    public static final int SLIDE_IN_RIGHT_NORMAL = 0;
    public static final int SLIDE_OUT_LEFT_NORMAL = 0;
}
