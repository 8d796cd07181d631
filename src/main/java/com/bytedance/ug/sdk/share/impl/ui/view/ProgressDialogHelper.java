/*
 * Shows a modal loading dialog with a stepping spinner icon and a tip text. It is built on the
 * platform ProgressDialog, whose content view is replaced after show. One dialog instance is
 * created on first use and reused by later show calls, and dismiss and isShowing act on that
 * instance. Exceptions while showing or styling are logged, not thrown.
 */
package com.bytedance.ug.sdk.share.impl.ui.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.share_ui.R;
import com.bytedance.ug.sdk.share.api.ui.ProgressIndicator;
import com.bytedance.ug.sdk.share.impl.log.ShareLog;
import com.bytedance.ug.sdk.share.impl.ui.utils.ViewUtils;

public class ProgressDialogHelper implements ProgressIndicator {

    /**
     * 正在加载的 dialog
     */
    private ProgressDialog progressDialog;

    private Activity activity;
    private TextView loadingText;

    public ProgressDialogHelper(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void show() {
        // Without an activity there is nothing to attach to, so the stored dialog is dropped and
        // nothing is shown.
        if (activity == null) {
            progressDialog = null;
            return;
        }

        // A second show while the dialog is visible does nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
        }
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);

        try {
            progressDialog.show();
            // This is set after show, so the custom layout replaces the default content that
            // ProgressDialog builds when it is created; the lookups below depend on this layout.
            progressDialog.setContentView(R.layout.share_sdk_ss_progress_dialog);

            progressDialog.getWindow().setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.share_sdk_transparent));

            Resources resources = activity.getResources();
            View container = progressDialog.findViewById(R.id.container);
            ProgressBar progressBar = (ProgressBar)progressDialog.findViewById(R.id.progress);
            loadingText = (TextView)progressDialog.findViewById(R.id.loading);

            ViewUtils.setBackground(container, resources.getDrawable(R.drawable.share_sdk_bg_ss_progress_dialog));

            // Wraps the loading icon so it rotates in fixed steps as the bar's indeterminate
            // drawable.
            SpinnerDrawable spinner = new SpinnerDrawable(resources.getDrawable(R.drawable.share_sdk_icon_loading));
            progressBar.setIndeterminateDrawable(spinner);
            loadingText.setTextColor(resources.getColor(R.color.share_sdk_loading_text));
            loadingText.setText(R.string.share_sdk_token_loading_tips);
        } catch (Exception e) {
            // Any exception in showing or styling is logged and show returns; the dialog may be
            // left partly styled.
            ShareLog.error(e.toString());
            return;
        }
    }

    @Override
    public void dismiss() {
        // Does nothing if show never created a dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public boolean isShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }
}
