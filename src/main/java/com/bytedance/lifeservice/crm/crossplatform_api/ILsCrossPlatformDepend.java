/*
 * LsCrossPlatformDepend implements this interface in the app, so every new member must be added
 * there too.
 */
package com.bytedance.lifeservice.crm.crossplatform_api;

import com.bytedance.ies.xbridge.IDLXBridgeMethod;
import com.bytedance.ies.xbridge.XBridgeMethod;
import com.bytedance.lifeservice.crm.model.CrmPermissionService;
import com.bytedance.sdk.xbridge.cn.runtime.depend.IHostMediaDepend;

import java.util.List;
import java.util.Map;

/**
 * What the hybrid side needs from the app: the app's own bridge methods, page-facing settings,
 * the employee websocket channel and the media picker, on top of schema, event and permission
 * handling.
 */
public interface ILsCrossPlatformDepend extends CrmPermissionService {
    /**
     * Returns classes, not instances; the implementation lists them by hand.
     */
    List<Class<? extends IDLXBridgeMethod>> getIDLXBridgeMethods();

    List<Class<? extends XBridgeMethod>> getNormalXBridgeMethods();

    List<Class<? extends IDLXBridgeMethod>> getPiaInjectJSBridge();

    /**
     * LsCrossPlatformDepend never returns null for the config map or for the domain list.
     */
    Map<String, Object> getXBridgeRefactorConfig();

    List<String> getJsbDomainListConfig();

    boolean getSwitchJsbFetchToAsync();

    boolean enableFlagActivityNewTask();

    IHostMediaDepend getHostMediaDepend();

    /**
     * The implementation forwards both channel calls to MerchantWsChannelManager.
     */
    void disconnectEmployeeWsChannel();

    void ensureEmployeeWsChannelConnect();
}
