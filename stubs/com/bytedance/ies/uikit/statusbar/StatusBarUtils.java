// Stand-in for the ies UI kit's status-bar helper (absent from the repo and the registries):
// a transparent status bar drawn over by the window, and the status bar's height.
package com.bytedance.ies.uikit.statusbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    public static void setTransparentSystemUI(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
