/*
 * AppCompat dialog that remembers the activity it was created with and does not show once that
 * activity is finishing, so callers can call show() late without checking first. Both methods
 * first defer to PatchProxy.
 */
package com.ss.android.bytedcert.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatDialog;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class SSDialog extends AppCompatDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The activity passed to every constructor, kept for the finishing check.
     */
    protected Activity mContext;

    public SSDialog(Activity context) {
        super(context);
        mContext = context;
    }

    public SSDialog(Activity context, int theme) {
        super(context, theme);
        mContext = context;
    }

    public SSDialog(Activity context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    public boolean isViewValid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11273);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Valid means only that the creating activity is not finishing.
        return !mContext.isFinishing();
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11274).isSupported) {
            return;
        }
        // When the activity is finishing, the call returns without showing and without error.
        if (!isViewValid())
            return;
        super.show();
    }
}
