/*
 * Builds a non-cancelable loading dialog on top of AwemeProgressDialog whose percentage text stays
 * hidden. Its static show creates, shows and fills the dialog only for a live Activity and returns
 * null otherwise, so callers must null-check the result.
 */
package com.ss.android.ugc.aweme.shortvideo.view;

import android.app.Activity;
import android.content.Context;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ies.ugc.aweme.common.ui.R;

public class AwemeLoadingDialog extends AwemeProgressDialog
{
    public static ChangeQuickRedirect changeQuickRedirect;

    public AwemeLoadingDialog(Context paramContext)
    {
        super(paramContext);
    }

    /**
     * Clears mShowProgress so that the later rotate() call sets the percentage text to INVISIBLE.
     */
    public AwemeLoadingDialog(Context paramContext, int paramInt)
    {
        super(paramContext, paramInt);
        setShowProgress(false);
    }

    public static AwemeLoadingDialog show(Context paramContext, String paramString)
    {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[] { paramContext, paramString }, null, changeQuickRedirect, true, 36944);

        if (localPatchProxyResult.isSupported)
            return (AwemeLoadingDialog)localPatchProxyResult.result;

        // A null context, a non-Activity context or a finishing Activity yields null rather than
        // an unshown dialog.
        if ((paramContext != null) && ((paramContext instanceof Activity)) && (!((Activity)paramContext).isFinishing()))
        {
            AwemeLoadingDialog localAwemeLoadingDialog = new AwemeLoadingDialog(paramContext, 3);
            localAwemeLoadingDialog.setCancelable(false);
            localAwemeLoadingDialog.setIndeterminate(false);
            localAwemeLoadingDialog.setMax(100);
            // show() runs onCreate, which sets mCreated, so the setMessage below writes straight
            // into the message view.
            localAwemeLoadingDialog.show();
            localAwemeLoadingDialog.setContentView(R.layout.layout_custom_progressdialog);
            localAwemeLoadingDialog.setMessage(paramString);
            localAwemeLoadingDialog.rotate();
            return localAwemeLoadingDialog;
        }
        return null;
    }
}
