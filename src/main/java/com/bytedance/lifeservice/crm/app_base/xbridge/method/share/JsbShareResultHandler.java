/*
 * Reports the outcome of a share started from the web bridge. It keeps the parent's share_result
 * event by calling super, then adds a share_jsb_result event with the channel, a success flag and
 * the error code. Only errorCode 10000 takes the success branch; any other code, and a null
 * result, takes the failure branch with fallback values. The token dialog, download, permission
 * and third-app launch callbacks have empty bodies, so those events are dropped here.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method.share;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.CompletionBlock;
import com.bytedance.lifeservice.crm.app_base.share.ShareResultReporter;
import com.bytedance.lifeservice.crm.utils.slardar.SlardarReportEvent;
import com.bytedance.lifeservice.crm.utils.slardar.SlardarReporter;
import com.bytedance.ug.sdk.share.api.entity.DialogEventType;
import com.bytedance.ug.sdk.share.api.entity.DialogType;
import com.bytedance.ug.sdk.share.api.entity.DownloadStatus;
import com.bytedance.ug.sdk.share.api.entity.PermissionType;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.entity.ShareResultEvent;
import com.bytedance.ug.sdk.share.api.panel.ShareChannelType;
import com.bytedance.ug.sdk.share.impl.model.ShareTokenType;

import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class JsbShareResultHandler extends ShareResultReporter {
    public static ChangeQuickRedirect quickRedirect4;
    private final CompletionBlock<ShareMethodBase.ShareResult> completionBlock;

    public JsbShareResultHandler(CompletionBlock<ShareMethodBase.ShareResult> completionBlock) {
        this.completionBlock = completionBlock;
    }

    @Override
    public void onShareResultEvent(ShareResultEvent shareResult) {
        Map map;
        if (PatchProxy.proxy(new Object[]{shareResult}, this, quickRedirect4, false, 1772).isSupported) {
            return;
        }
        // Calling the parent first sends its share_result event ahead of the share_jsb_result
        // event built below.
        super.onShareResultEvent(shareResult);
        // error code 10000 is reported as a successful share
        boolean success = true;
        if (shareResult == null || shareResult.errorCode != 10000) {
            success = false;
        }
        // shareResult is non-null here, because success stays true only when a result is present
        // with errorCode 10000. Unlike the failure branch, a null channelType goes into the map as
        // is.
        if (success) {
            SlardarReporter slardarReporter = SlardarReporter.INSTANCE;
            Pair[] pairArr = new Pair[3];
            pairArr[0] = TuplesKt.to("shareChannel", shareResult.channelType);
            pairArr[1] = TuplesKt.to("isSuccess", true);
            pairArr[2] = TuplesKt.to("errorCode", Integer.valueOf(shareResult.errorCode));
            map = MapsKt.mapOf(pairArr);
            slardarReporter.report(new SlardarReportEvent(null, "share_jsb_result", map, null, null));
            return;
        }
        SlardarReporter slardarReporter2 = SlardarReporter.INSTANCE;
        Pair[] pairArr2 = new Pair[3];
        // The failure branch puts the string "null" in place of a missing result or channel. For
        // example, errorCode 10001 with no channelType gives shareChannel "null", isSuccess false
        // and errorCode 10001.
        Object channel = "null";
        if (shareResult != null) {
            Object channelType = shareResult.channelType;
            if (channelType != null) {
                channel = channelType;
            }
        }
        pairArr2[0] = TuplesKt.to("shareChannel", channel);
        pairArr2[1] = TuplesKt.to("isSuccess", false);
        // A null shareResult yields shareChannel "null", isSuccess false and errorCode -1.
        pairArr2[2] = TuplesKt.to("errorCode", Integer.valueOf(shareResult == null ? -1 : shareResult.errorCode));
        map = MapsKt.mapOf(pairArr2);
        slardarReporter2.report(new SlardarReportEvent(null, "share_jsb_result", map, null, null));
    }

    /**
     * Empty body with no super call, so token dialog events get no report and no parent handling;
     * the next three overrides do the same for their events.
     */
    @Override
    public void onTokenDialogEvent(DialogType dialogType, DialogEventType dialogEventType, ShareTokenType shareTokenType, ShareContent shareContent) {
    }

    @Override
    public void onDownloadEvent(DownloadStatus downloadStatus, String str, ShareContent shareContent) {
    }

    @Override
    public void onPermissionEvent(PermissionType permissionType, ShareContent shareContent, String str) {
    }

    @Override
    public void onWillLaunchThirdAppEvent(ShareChannelType shareChannelType) {
    }
}
