/*
 * Maps a small integer transition style to a pair of enter and exit animation resources and
 * applies it to an activity, with one method for opening and one for closing. Both methods work
 * the same way: a PatchProxy guard, a switch that picks the pair, then
 * SSActivity.applyPendingTransition when the activity is an SSActivity and the platform
 * overridePendingTransition otherwise. Each exit pair mirrors the enter pair for the same style,
 * so a screen leaves the way it came in.
 */
package com.ss.android.ugc.aweme.base.activity;

import android.app.Activity;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ies.ugc.aweme.common.ui.R;
import com.ss.android.sdk.activity.SSActivity;

public class ActivityTransitionHelper {
    public static final int bottomInAnim = R.anim.bottom_in;
    public static final int bottomOutAnim = R.anim.bottom_out;
    public static ChangeQuickRedirect patchRedirect;
    public static final int slideInLeftAnim = R.anim.slide_in_left;
    public static final int slideInLeftTopAnim = R.anim.slide_in_left_top;
    public static final int slideInRightAnim = R.anim.slide_in_right;
    public static final int slideInRightBottomAnim = R.anim.slide_in_right_bottom;
    public static final int slideOutLeftAnim = R.anim.slide_out_left;
    public static final int slideOutLeftTopAnim = R.anim.slide_out_left_top;
    public static final int slideOutRightAnim = R.anim.slide_out_right;
    public static final int slideOutRightBottomAnim = R.anim.slide_out_right_bottom;

    /**
     * Style 0 and any unknown value slide the new screen in from the right while the old one
     * slides out to the left. Style 1 passes 0 for both, which the platform call treats as no
     * animation. Style 2 uses the diagonal pair. Style 3 slides up from the bottom and leaves the
     * old screen unanimated. Style 4 is the left-to-right mirror of style 0. A null activity or a
     * supported PatchProxy result skips everything.
     */
    public static void overrideEnterTransition(Activity activity, int i) {
        int i2;
        int i3;
        if (!PatchProxy.proxy(new Object[]{activity, new Integer(i)}, null, patchRedirect, true, 24469).isSupported && activity != null) {
            switch (i) {
                case 0:
                    i2 = slideInRightAnim;
                    i3 = slideOutLeftAnim;
                    break;
                case 1:
                    i3 = 0;
                    i2 = 0;
                    break;
                case 2:
                    i3 = slideOutLeftTopAnim;
                    i2 = slideInRightBottomAnim;
                    break;
                case 3:
                    i2 = bottomInAnim;
                    i3 = 0;
                    break;
                case 4:
                    i2 = slideInLeftAnim;
                    i3 = slideOutRightAnim;
                    break;
                default:
                    i2 = slideInRightAnim;
                    i3 = slideOutLeftAnim;
                    break;
            }
            // i2 is the enter animation and i3 the exit animation, in the argument order both
            // calls take.
            if (activity instanceof SSActivity) {
                ((SSActivity) activity).applyPendingTransition(i2, i3);
            } else {
                activity.overridePendingTransition(i2, i3);
            }
        }
    }

    /**
     * Closing counterpart of overrideEnterTransition. For example, style 3 passes 0 as enter and
     * bottomOutAnim as exit, so the closing screen slides down while the one beneath appears
     * without animation. The default case again matches style 0.
     */
    public static void overrideExitTransition(Activity activity, int i) {
        int i2;
        int i3;
        if (!PatchProxy.proxy(new Object[]{activity, new Integer(i)}, null, patchRedirect, true, 24470).isSupported && activity != null) {
            switch (i) {
                case 0:
                    i2 = slideInLeftAnim;
                    i3 = slideOutRightAnim;
                    break;
                case 1:
                    i3 = 0;
                    i2 = 0;
                    break;
                case 2:
                    i3 = slideOutRightBottomAnim;
                    i2 = slideInLeftTopAnim;
                    break;
                case 3:
                    i2 = 0;
                    i3 = bottomOutAnim;
                    break;
                case 4:
                    i2 = slideInRightAnim;
                    i3 = slideOutLeftAnim;
                    break;
                default:
                    i2 = slideInLeftAnim;
                    i3 = slideOutRightAnim;
                    break;
            }
            if (activity instanceof SSActivity) {
                ((SSActivity) activity).applyPendingTransition(i2, i3);
            } else {
                activity.overridePendingTransition(i2, i3);
            }
        }
    }
}
