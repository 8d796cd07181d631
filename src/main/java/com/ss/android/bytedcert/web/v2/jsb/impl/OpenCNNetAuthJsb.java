/*
 * Handles the web call "bytedcert.openCNNetAuth" by starting the network identity launcher with
 * the plugin version and name from the SDK init config. If either the config or the launcher is
 * unavailable, it sends an error reply instead.
 */
package com.ss.android.bytedcert.web.v2.jsb.impl;

import com.ss.android.bytedcert.config.Launcher;
import com.ss.android.bytedcert.manager.BytedCertManager;
import com.ss.android.bytedcert.web.v2.jsb.AbsJsBridge;
import com.ss.android.cert.manager.BytedCertSdkInitParam;
import com.ss.android.cert.manager.InitParamHolder;
import com.ss.android.cert.manager.web.jsb.CertJsBridgeContext;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenCNNetAuthJsb extends AbsJsBridge {
    private static final long serialVersionUID = 6565621099414609093L;

    @Override
    public void invoke(CertJsBridgeContext bridgeContext, Object... params) {
        if (bridgeContext == null) {
            return;
        }

        if ("bytedcert.openCNNetAuth".equals((String) params[0])) {
            BytedCertSdkInitParam.PluginConfig config = InitParamHolder.getInstance().getPluginConfig();
            Launcher netIdService = BytedCertManager.getInstance().getNetIdService();
            // Either missing piece gives the same reply: resultCode "-1", the "un support"
            // description and appJumpStatus 2.
            if (config == null || netIdService == null) {
                JSONObject object = new JSONObject();
                try {
                    object.put("resultCode", "-1");
                    object.put("resultDesc", "un support");
                    object.put("appJumpStatus", 2);
                } catch (JSONException ignored) {
                }

                bridgeContext.sendError("un support", object);
                return;
            }

            // The page to open comes from params[1], which must be an Integer; a null value throws
            // when it is unboxed.
            int appPage = (Integer) params[1];
            netIdService.launch(bridgeContext.getActivity(), config.getPluginVersion(), config.getPluginName(), appPage, new Launcher.LauncherCallback() {
            });
        }
    }
}
