// Stand-in for the absent Lark camera QR scanner (com.ss.android.lark.qrcode.ui.lark): the camera is a
// device host, so the preview stays an empty dark view and no frame is ever scanned.
package com.ss.android.lark.qrcode.ui.lark;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class QRCodeScanner {
    public interface OnScanResultListener {
        void onScanResult(String result);
    }

    private View preview;
    private OnScanResultListener listener;
    private boolean started;

    public View createView(ViewGroup parent) {
        preview = new FrameLayout(parent.getContext());
        preview.setBackgroundColor(Color.BLACK);
        preview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return preview;
    }

    public void initScanner(Activity activity, int previewId, OnScanResultListener listener) {
        if (preview != null && preview.getId() == View.NO_ID) {
            preview.setId(previewId);
        }
        this.listener = listener;
    }

    public void onStart() { started = true; }

    public void onStop() { started = false; }

    public void onDestroy() {
        started = false;
        listener = null;
        preview = null;
    }
}
