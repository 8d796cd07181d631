/*
 * Starts a plugin launch through the launcher service from the certification manager, using the
 * plugin name and version from the held init parameters. When either the config or the launcher is
 * missing, it answers the bridge with an error result instead of launching.
 */
package com.ss.android.bytedcert.web.v1.bridge.handler;

import android.content.Context;

import com.bytedance.sdk.bridge.model.BridgeResult;
import com.bytedance.sdk.bridge.model.IBridgeContext;
import com.ss.android.bytedcert.config.Launcher;
import com.ss.android.bytedcert.manager.BytedCertManager;
import com.ss.android.bytedcert.web.v1.bridge.JsbHandler;
import com.ss.android.cert.manager.BytedCertSdkInitParam;
import com.ss.android.cert.manager.InitParamHolder;

import org.json.JSONException;
import org.json.JSONObject;

public class CertStartHandler extends JsbHandler {
    @Override
    public void handle(Context ctx, final IBridgeContext bridgeContext, Object... params) {
        // Without a bridge context there is nowhere to reply, so the call returns without doing
        // anything.
        if (bridgeContext == null) {
            return;
        }
        BytedCertSdkInitParam.PluginConfig pluginConfig = InitParamHolder.getInstance().getPluginConfig();
        Launcher launcher = BytedCertManager.getInstance().getNetIdService();
        // Both the plugin config and the launcher are required. The error payload carries the code
        // as the string "-1", while appJumpStatus is stored as a number.
        if (pluginConfig == null || launcher == null){
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("resultCode","-1");
                jsonObject.put("resultDesc","un support");
                jsonObject.put("appJumpStatus", 2);
            } catch (JSONException ignored) {
            }
            bridgeContext.callback(BridgeResult.Companion.createErrorResult("un support", jsonObject));
            return;
        }
        // optional launch flag passed as the first parameter
        int flag = 0;
        // Only an Integer first parameter replaces the default of 0; an empty array or any other
        // type keeps 0.
        if (params.length > 0 && params[0] instanceof Integer) {
            flag = (int) params[0];
        }
        // The launcher gets the bridge context's activity rather than ctx, and this path sends no
        // reply through the bridge itself.
        launcher.launch(bridgeContext.getActivity(), pluginConfig.getPluginVersion(), pluginConfig.getPluginName(), flag, new Launcher.LauncherCallback() {
        });
    }
}
