/*
 * Base class for JS bridge handlers: it turns a BoolResult into a JSON success reply and supplies
 * empty lifecycle hooks. Subclasses implement invoke and may override onDestroy and
 * onActivityResult. Both transparentMsgToJs overloads end in the three-argument form, which writes
 * the status fields and sends them through ctx.sendSuccess.
 */
package com.ss.android.bytedcert.web.v2.jsb;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.cert.manager.BoolResult;
import com.ss.android.cert.manager.web.jsb.IJsBridge;
import com.ss.android.cert.manager.web.jsb.CertJsBridgeContext;

import org.json.JSONObject;

public abstract class AbsJsBridge implements IJsBridge {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 8794599078409965681L;

    public void transparentMsgToJs(CertJsBridgeContext ctx, BoolResult boolResult) {
        if (PatchProxy.proxy(new Object[]{ctx, boolResult}, this, changeQuickRedirect, false, 12588).isSupported) {
            return;
        }

        // Passing null data makes the three-argument form reply with boolResult.resultData, or
        // with a fresh object when that is null.
        transparentMsgToJs(ctx, boolResult, null);
    }

    public void transparentMsgToJs(CertJsBridgeContext ctx, BoolResult boolResult,
                                   JSONObject data) {
        if (PatchProxy.proxy(new Object[]{ctx, boolResult, data}, this, changeQuickRedirect, false, 12589).isSupported) {
            return;
        }

        // With a null context no reply is sent at all.
        if (ctx == null) return;

        try {

            // With no caller data, boolResult.resultData is reused and the status fields are
            // written into that same object.
            if(data == null) {
                data = (boolResult.resultData == null) ? new JSONObject() : boolResult.resultData;
            }

            // The reply always goes through sendSuccess, whatever errorCode holds, and the status
            // fields carry the outcome; for example errorCode 0 with errorMsg "ok" yields
            // status_code 0 and description "ok" plus the two detail fields.
            data.put("status_code", boolResult.errorCode);
            data.put("description", boolResult.errorMsg);
            data.put("detail_error_code", boolResult.detailErrorCode);
            data.put("detail_error_message", boolResult.detailErrorMsg);

            ctx.sendSuccess(data);

            int detailErrorCode = boolResult.detailErrorCode;
            String detailErrorMessage = boolResult.detailErrorMsg;

        } catch (Exception e) {
            // A null boolResult throws a NullPointerException in the try block, which is only
            // printed here, so JS gets no reply.
            e.printStackTrace();
        }
    }

    /**
     * These hooks do nothing; subclasses that hold resources, such as EventCenterJsb, override
     * onDestroy.
     */
    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }
}
