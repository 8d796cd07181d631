/*
 * Adapts a MediaChooserApi.ActivityResultCallback to the chooser's ActivityResultListener, so
 * MediaChooserApiImpl can hand a caller's callback to MediaChooser.setResultCallback. Both
 * listener methods first let the hotfix proxy supply the result. Otherwise they forward to the
 * wrapped callback, and a null callback turns them into no-ops.
 */
package com.bytedance.lifeservice.crm.mediachooser_api;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.mediachooser.result.ActivityResultListener;

import kotlin.Metadata;

@Metadata
public final class ChooserCallbackAdapter implements ActivityResultListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null; each method checks it before forwarding.
     */
    final MediaChooserApi.ActivityResultCallback callback;

    ChooserCallbackAdapter(MediaChooserApi.ActivityResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void launch(Activity activity, Fragment fragment, Intent intentToLaunch) {
        if (PatchProxy.proxy(new Object[]{activity, fragment, intentToLaunch}, this, changeQuickRedirect, false, 6241).isSupported) {
            return;
        }
        MediaChooserApi.ActivityResultCallback activityResultCallback = this.callback;
        if (activityResultCallback != null) {
            activityResultCallback.onIntentReady(activity, fragment, intentToLaunch);
        }
    }

    @Override
    public boolean handleActivityResult(Activity activity, Fragment fragment, int requestCode, int resultCode, Intent data) {
        // The int arguments are boxed to fit the proxy's Object array, and a supported proxy
        // result is unboxed as the Boolean return value.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, fragment, new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 6242);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        MediaChooserApi.ActivityResultCallback activityResultCallback = this.callback;
        // True only when a callback exists and reports the result as handled; a null callback
        // yields false.
        if (activityResultCallback != null && activityResultCallback.handleActivityResult(activity, fragment, requestCode, resultCode, data)) {
            return true;
        }
        return false;
    }
}
