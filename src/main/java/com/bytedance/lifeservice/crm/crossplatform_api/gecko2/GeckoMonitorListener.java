/*
 * Listens to Gecko update callbacks and logs each one under the tag GeckoXListener. For server
 * checks, downloads and activations it also reports a status rate through MonitorUtils: 0 on
 * success, 1 on failure. Each override first asks PatchProxy and returns at once if it reports
 * isSupported; otherwise it calls the superclass method, logs, then reports. buildReportParams
 * builds the JSON payload and reportRate forwards it.
 */
package com.bytedance.lifeservice.crm.crossplatform_api.gecko2;

import android.util.Log;
import android.util.Pair;

import com.bytedance.framwork.core.monitor.MonitorUtils;
import com.bytedance.geckox.listener.GeckoUpdateListener;
import com.bytedance.geckox.model.LocalPackageModel;
import com.bytedance.geckox.model.a_2;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GeckoMonitorListener extends GeckoUpdateListener {
    /**
     * Passed to every PatchProxy.proxy call in this class; when a call reports isSupported, the
     * method returns early or returns the proxy's result instead of running its own body.
     */
    public static ChangeQuickRedirect quickRedirect;

    @Override
    public void onCheckServerVersionSuccess(Map<String, List<Pair<String, Long>>> requestMap, Map<String, List<a_2>> responseMap) {
        if (PatchProxy.proxy(new Object[]{requestMap, responseMap}, this, quickRedirect, false, 2596).isSupported) {
            return;
        }
        super.onCheckServerVersionSuccess(requestMap, responseMap);
        Log.d("GeckoXListener", "onCheckServerVersionSuccess: requestMap:" + requestMap + ",responseMap:" + responseMap);
        // Passing -1 and null makes the reported params an empty JSON object; the request and
        // response maps are only logged, never reported.
        reportRate("aweme_service_gecko_check_update_rate", 0, buildReportParams(-1, null));
    }

    /**
     * gecko_id is added as a string unless geckoId is -1, and errorDesc holds the throwable's
     * toString unless it is null. For example, 42 with an IOException("disk") gives
     * {"gecko_id":"42","errorDesc":"java.io.IOException: disk"}. A JSONException is printed, and
     * the object built so far is still returned.
     */
    private JSONObject buildReportParams(long geckoId, Throwable e) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(geckoId), e}, this, quickRedirect, false, 2597);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject params = new JSONObject();
        try {
            if (geckoId != -1) {
                params.put("gecko_id", String.valueOf(geckoId));
            }
            if (e != null) {
                params.put("errorDesc", e.toString());
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        return params;
    }

    /**
     * Public and static, so any event name can be reported; within this class rate is 0 for
     * success and 1 for failure.
     */
    public static void reportRate(String eventName, int rate, JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{eventName, new Integer(rate), jsonObject}, null, quickRedirect, true, 2598).isSupported) {
            return;
        }
        MonitorUtils.monitorStatusRate(eventName, rate, jsonObject);
    }

    @Override
    public void onDownloadSuccess(a_2 geckoPackage) {
        if (PatchProxy.proxy(new Object[]{geckoPackage}, this, quickRedirect, false, 2601).isSupported) {
            return;
        }
        super.onDownloadSuccess(geckoPackage);
        Log.d("GeckoXListener", "onDownloadSuccess: " + geckoPackage.c() + " " + geckoPackage.d());
        // The value of geckoPackage.d() becomes gecko_id. A null geckoPackage would throw at the
        // log line before any report is sent.
        reportRate("aweme_service_gecko_download_rate", 0, buildReportParams(geckoPackage.d(), null));
    }

    @Override
    public void onDownloadFail(a_2 geckoPackage, Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{geckoPackage, throwable}, this, quickRedirect, false, 2595).isSupported) {
            return;
        }
        super.onDownloadFail(geckoPackage, throwable);
        Log.w("GeckoXListener", "onDownloadFail: " + geckoPackage.c() + " " + Log.getStackTraceString(throwable));
        // On failure the status is 1 and errorDesc carries the throwable's text; the log uses
        // Log.w and includes the full stack trace.
        reportRate("aweme_service_gecko_download_rate", 1, buildReportParams(geckoPackage.d(), throwable));
    }

    @Override
    public void onActivateSuccess(a_2 geckoPackage) {
        if (PatchProxy.proxy(new Object[]{geckoPackage}, this, quickRedirect, false, 2600).isSupported) {
            return;
        }
        super.onActivateSuccess(geckoPackage);
        Log.d("GeckoXListener", "onActivateSuccess: " + geckoPackage.c() + " " + geckoPackage.d());
        // Activation follows the download pattern under its own event name: status 0 here and 1 in
        // onActivateFail.
        reportRate("aweme_service_gecko_activate_rate", 0, buildReportParams(geckoPackage.d(), null));
    }

    @Override
    public void onActivateFail(a_2 geckoPackage, Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{geckoPackage, throwable}, this, quickRedirect, false, 2594).isSupported) {
            return;
        }
        super.onActivateFail(geckoPackage, throwable);
        Log.w("GeckoXListener", "onActivateFail: " + geckoPackage.c() + " " + Log.getStackTraceString(throwable));
        reportRate("aweme_service_gecko_activate_rate", 1, buildReportParams(geckoPackage.d(), throwable));
    }

    @Override
    public void onUpdateStart(a_2 geckoPackage) {
        if (PatchProxy.proxy(new Object[]{geckoPackage}, this, quickRedirect, false, 2593).isSupported) {
            return;
        }
        super.onUpdateStart(geckoPackage);
        Log.d("GeckoXListener", "onUpdateStart:   " + geckoPackage.c());
    }

    @Override
    public void onUpdateSuccess(a_2 geckoPackage, long version) {
        if (PatchProxy.proxy(new Object[]{geckoPackage, new Long(version)}, this, quickRedirect, false, 2599).isSupported) {
            return;
        }
        super.onUpdateSuccess(geckoPackage, version);
        // The version argument is passed to super but is neither logged nor reported.
        Log.d("GeckoXListener", "onUpdateSuccess:   " + geckoPackage.c());
    }

    @Override
    public void onLocalNewestVersion(LocalPackageModel localPackageModel) {
        if (PatchProxy.proxy(new Object[]{localPackageModel}, this, quickRedirect, false, 2592).isSupported) {
            return;
        }
        super.onLocalNewestVersion(localPackageModel);
        Log.d("GeckoXListener", "onLocalNewestVersion:   " + localPackageModel.getChannel());
    }
}
