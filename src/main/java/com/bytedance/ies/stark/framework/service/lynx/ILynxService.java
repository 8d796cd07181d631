/*
 * Service for Lynx views covering SDK version strings, debug and dev-tool switches, per-view
 * global props, reloads, opening cards and page data, with global clients added and removed here.
 * Views are passed as plain View, so callers need no Lynx types; getName keeps the base default of
 * null.
 */
package com.bytedance.ies.stark.framework.service.lynx;

import android.view.View;

import com.bytedance.ies.stark.framework.service.IAutoService;

import java.util.Map;

import kotlin.Metadata;

import org.json.JSONObject;

@Metadata
public interface ILynxService extends IAutoService {
    String getVmSdkVersion();

    String getLynxVersion();

    boolean isLynxDebugEnable();

    boolean loadLynxDevToolSo();

    void setGlobalProps(View lynxView, Map<String, Object> props);

    Map<String, Object> getGlobalProps(View lynxView);

    void reload(View lynxView, String url);

    void addLynxGlobalClient(LynxGlobalClient client);

    void removeLynxGlobalClient(LynxGlobalClient client);

    void openCard(String key);

    /**
     * Page data read here is a LynxPageData, the same type that reloadData accepts for a view.
     */
    LynxPageData getPageTemplateData(View view);

    void reloadData(View view,LynxPageData data);

    /**
     * Sends a dev-tool message, made of a type and a JSON payload, for one view.
     */
    void sendDevToolMessage(View lynxView,String type, JSONObject message);

    @Metadata
    final class DefaultImpls {
        public static String getName(ILynxService service) {
            return IAutoService.DefaultImpls.getName(service);
        }
    }
}
