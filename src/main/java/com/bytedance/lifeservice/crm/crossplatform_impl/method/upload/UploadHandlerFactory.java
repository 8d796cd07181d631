/*
 * Builds the upload bridge for a cross-platform method call: create passes the weak activity
 * reference, media picker dialog and method context straight into a new UploadMethod and returns
 * it typed as an UploadBridge.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.upload;

import android.app.Activity;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.crossplatform_impl.method.MethodContext;

import java.lang.ref.WeakReference;

public class UploadHandlerFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static UploadBridge create(WeakReference<Activity> weakActivity, MethodContext.MediaPickerDialog mediaPickerDialog, MethodContext methodContext) {
        // A supported patch-proxy result replaces the whole method, so its value is cast and
        // returned before any UploadMethod is built.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{weakActivity, mediaPickerDialog, methodContext}, null, changeQuickRedirect, true, 3867);
        if (proxyResult.isSupported) {
            return (UploadBridge) proxyResult.result;
        }
        UploadBridge uploadMethod = new UploadMethod(weakActivity, mediaPickerDialog, methodContext);
        return uploadMethod;
    }
}
