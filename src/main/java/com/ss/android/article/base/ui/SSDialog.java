/*
 * Dialog base that stores the Activity it was built with and refuses to show once that Activity is
 * finishing.
 */
package com.ss.android.article.base.ui;

import android.app.Activity;
import android.app.Dialog;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class SSDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by every constructor and never reassigned here; isViewValid dereferences it, so it must
     * stay non-null.
     */
    protected Activity mContext;

    public SSDialog(Activity activity) {
        super(activity);
        mContext = activity;
    }

    public SSDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        mContext = activity;
    }

    public SSDialog(Activity activity, boolean cancelable, OnCancelListener onCancelListener) {
        super(activity, cancelable, onCancelListener);
        mContext = activity;
    }

    public boolean isViewValid() {
        // When the patch hook reports support, its boolean result replaces the finishing check.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10862);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return !this.mContext.isFinishing();
    }

    @Override
    public void show() {
        // super.show() is skipped when the hook handles the call or the Activity is finishing, so
        // show() on a finishing Activity does nothing.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10863).isSupported && isViewValid()) {
            super.show();
        }
    }
}
