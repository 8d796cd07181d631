/*
 * Creates the MerchantUploadCallback used for uploads, as a new UploadHandler built from the
 * activity reference, dialog builder and dialog host.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.merchant;

import android.app.Activity;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.lang.ref.WeakReference;

public class UploadHandlerFactory {
    public static ChangeQuickRedirect changeRedirect;

    public static MerchantUploadCallback createUploadHandler(WeakReference<Activity> weakReference, UploadDialogHost.UploadDialogBuilder uploadDialogBuilder, UploadDialogHost dialogHost) {
        // When the patch redirect reports isSupported, its result is returned and no UploadHandler
        // is constructed.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{weakReference, uploadDialogBuilder, dialogHost}, null, changeRedirect, true, 3443);
        if (patchProxyResult.isSupported) {
            return (MerchantUploadCallback) patchProxyResult.result;
        } else {
            return new UploadHandler(weakReference, uploadDialogBuilder, dialogHost);
        }
    }
}
