/*
 * Passes the dialog window's focus changes to a single listener; setting a new listener replaces
 * the old one, and null stops forwarding.
 */
package com.bytedance.ies.dmt.ui.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog that tells a listener when its window gains or loses focus.
 */
public class WindowFocusDialog extends Dialog {

    public interface WindowFocusListener {
        void onWindowFocusChanged(boolean hasFocus);
    }

    private WindowFocusListener listener;

    public WindowFocusDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setWindowFocusListener(WindowFocusListener listener) {
        this.listener = listener;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Dialog's own handling runs before the listener is told.
        super.onWindowFocusChanged(hasFocus);
        if (listener != null) {
            listener.onWindowFocusChanged(hasFocus);
        }
    }
}
