/*
 * Bridges the certification monitor interface to the app's logging: the app id comes from AppLog,
 * and each event is passed on with its JSON params to AppLogNewUtils.onEventV3. Both methods first
 * hand their call to PatchProxy, which can take it over.
 */
package com.ss.android.bytedcert.adapter.monitor;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.cert.manager.api.MonitorAdapter;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.lib.AppLogNewUtils;

import org.json.JSONObject;

public class CertMonitorAdapter implements MonitorAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getAppId() {
        // A hotfix patch may supply the result instead of the original body.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10901);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return com.ss.android.common.applog.AppLog.getAppId();
    }

    @Override
    public void onEvent(String event, JSONObject params) {
        // When a patch reports that it handled the call, the event is not forwarded here.
        if (PatchProxy.proxy(new Object[]{event, params}, this, changeQuickRedirect, false, 10900).isSupported) {
            return;
        }
        AppLogNewUtils.onEventV3(event, params);
    }
}
