/*
 * Turns share SDK callbacks into monitoring events. Each of the three overrides first offers the
 * call to PatchProxy and returns at once if it is taken over. Otherwise it runs the parent
 * callback and sends one SlardarReporter event named after the callback. Every event carries two
 * maps: the first holds a single status or error code, and the second holds messages or details.
 */
package com.bytedance.lifeservice.crm.app_base.share;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.utils.json.LsJsonManager;
import com.bytedance.lifeservice.crm.utils.slardar.SlardarReportEvent;
import com.bytedance.lifeservice.crm.utils.slardar.SlardarReporter;
import com.bytedance.ug.sdk.share.api.callback.ShareContentCallback;
import com.bytedance.ug.sdk.share.api.entity.ShareResultEvent;
import com.bytedance.ug.sdk.share.impl.network.model.GetShareInfoResponse;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public class ShareResultReporter extends ShareContentCallback.Adapter {
    public static ChangeQuickRedirect quickRedirect;

    @Override
    public void onShareResultEvent(ShareResultEvent shareResult) {
        if (PatchProxy.proxy(new Object[]{shareResult}, this, quickRedirect, false, 1265).isSupported) {
            return;
        }
        super.onShareResultEvent(shareResult);
        // Each value is null-checked on its own, so a null shareResult still sends an event, with
        // errorCode, errorMsg, detailErrorCode and detailSubErrorCode all null, instead of
        // throwing.
        SlardarReporter.INSTANCE.report(new SlardarReportEvent(null, "share_result", MapsKt.mapOf(TuplesKt.to("errorCode", shareResult == null ? null : Integer.valueOf(shareResult.errorCode))), null, MapsKt.mapOf(TuplesKt.to("errorMsg", shareResult == null ? null : shareResult.errorMsg), TuplesKt.to("detailErrorCode", shareResult == null ? null : Integer.valueOf(shareResult.detailErrorCode)), TuplesKt.to("detailSubErrorCode", shareResult != null ? Integer.valueOf(shareResult.detailSubErrorCode) : null))));
    }

    @Override
    public void onGetShareInfoSuccess(GetShareInfoResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, quickRedirect, false, 1267).isSupported) {
            return;
        }
        super.onGetShareInfoSuccess(response);
        // The whole response is written to JSON with the shared Gson instance. For a null response
        // the status is null and Gson writes the text null.
        SlardarReporter.INSTANCE.report(new SlardarReportEvent(null, "get_share_info_success", MapsKt.mapOf(TuplesKt.to("status", response == null ? null : Integer.valueOf(response.getStatus()))), null, MapsKt.mapOf(TuplesKt.to("response", LsJsonManager.INSTANCE.getGsonInstance().toJson(response)))));
    }

    @Override
    public void onGetShareInfoFailed(int errorCode, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, this, quickRedirect, false, 1266).isSupported) {
            return;
        }
        super.onGetShareInfoFailed(errorCode, errorMsg);
        // The failure code goes under the key status, so status holds a response status or a
        // failure code depending on the event name.
        SlardarReporter.INSTANCE.report(new SlardarReportEvent(null, "get_share_info_failed", MapsKt.mapOf(TuplesKt.to("status", Integer.valueOf(errorCode))), null, MapsKt.mapOf(TuplesKt.to("errorMsg", errorMsg))));
    }
}
