/*
 * Image button that stores a login background resource and shows it at once through
 * setImageResource. The loading background is only stored.
 */
package com.ss.android.ugc.aweme.profile.ui.widget;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.ugc.aweme.views.AutoRTLImageView;

public class StatedButton extends AutoRTLImageView {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int loginBackgroundRes;
    private int loadingBackground;

    public void setLoginBackgroundRes(int res) {
        // When the patch proxy reports isSupported, neither the field nor the shown image changes.
        if (!PatchProxy.proxy(new Object[]{new Integer(res)}, this, changeQuickRedirect, false, 34165).isSupported) {
            this.loginBackgroundRes = res;
            setImageResource(this.loginBackgroundRes);
        }
    }

    public void setLoadingBackground(int res) {
        this.loadingBackground = res;
    }

    protected StatedButton() {
        super(null);
    }
}
