/*
 * Shows a dialog that holds a circular progress view and passes progress values to it as a
 * ProgressListener. Progress is kept in a field and pushed to the view only while the dialog
 * reports it is showing, so a value set before onCreate is kept until the layout exists. Whether
 * back and outside taps cancel the dialog is read from the shared config once, at construction.
 */
package com.bytedance.ug.sdk.share.impl.ui.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.bytedance.share_ui.R;
import com.bytedance.ug.sdk.share.api.ui.ProgressListener;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.ui.panel.SSDialog;

public class DownloadProgressDialog extends SSDialog implements ProgressListener {

    private DownloadProgressView mProgressView;
    /**
     * Last progress value received; it outlives the view so it can be applied later.
     */
    private int mProgress = 0;

    public DownloadProgressDialog(Activity activity) {
        super(activity, R.style.share_sdk_token_dialog);

        setCancelable(ShareConfig.getInstance().isEnableDownloadDialogCancel());
        setCanceledOnTouchOutside(ShareConfig.getInstance().isEnableDownloadDialogCancelTouchOutside());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = View.inflate(getContext(), R.layout.share_sdk_download_progress_dlg, null);

        mProgressView = (DownloadProgressView) rootView.findViewById(R.id.share_download_pv);
        // Pushes any stored progress into the new view; syncUi still returns early unless
        // isShowing is true.
        syncUi();

        setContentView(rootView);
    }

    @Override
    public void setProgress(int progress) {
        if (mProgress != progress) {
            mProgress = progress;
        }
        // syncUi runs even for an unchanged value; the view's own setProgress skips equal values.
        syncUi();
    }

    private void syncUi() {
        // mProgressView stays null until onCreate assigns it, and the isShowing check is what
        // stops it being used before then.
        if (!isShowing()) {
            return;
        }
        mProgressView.setProgress(mProgress);
    }
}
