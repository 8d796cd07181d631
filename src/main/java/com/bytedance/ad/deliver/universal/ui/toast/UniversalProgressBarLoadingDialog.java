/*
 * Shows a loading dialog. The constructor inflates its layout, binds the progress bar and text
 * views, then makes the window background transparent and turns off dismissal on outside taps.
 */
package com.bytedance.ad.deliver.universal.ui.toast;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.ad.deliver.universal.ui.R;

public class UniversalProgressBarLoadingDialog extends Dialog {
    ProgressBar progressBar;
    TextView loadingTv;

    public UniversalProgressBarLoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.universal_progress_bar_dialog_loading);
        progressBar = findViewById(R.id.progress_bar);
        loadingTv = findViewById(R.id.loading_tv);
        init();
    }

    /**
     * The text view is bound in the constructor, so this can be called any time after
     * construction.
     */
    public void setLoadingText(String text) {
        loadingTv.setText(text);
    }

    private void init() {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Only outside taps are ignored; the dialog stays cancelable by the back key unless this
        // is also changed.
        setCanceledOnTouchOutside(false);
    }
}
