// Stands in for the UI kit's PopupToast (com.ss.android.ugc.aweme.framework.util), absent here:
// shows the text as a system toast over the activity and hides it on pause, hide or destroy.
package com.ss.android.ugc.aweme.framework.util;

import android.app.Activity;
import android.widget.Toast;

public class PopupToast {
    private final Activity activity;
    private Toast toast;
    private boolean paused;

    public PopupToast(Activity activity) {
        this.activity = activity;
    }

    public void hideSystemUI(boolean hide) {
    }

    public void showToast(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public void showToast(int iconResId, String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public void showToast(int iconResId, String text, int width, int height) {
        show(text, Toast.LENGTH_SHORT);
    }

    public void showToast(String text, int width, int height) {
        show(text, Toast.LENGTH_SHORT);
    }

    public void showLongToast(int iconResId, String text) {
        show(text, Toast.LENGTH_LONG);
    }

    public void onResume() {
        paused = false;
    }

    public void onPause() {
        paused = true;
        hidePopupToast();
    }

    public void onDestroy() {
        hidePopupToast();
    }

    public void hidePopupToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    private void show(String text, int duration) {
        if (paused || activity.isFinishing()) {
            return;
        }
        hidePopupToast();
        toast = Toast.makeText(activity, text, duration);
        toast.show();
    }
}
