/*
 * Declares the business-side service for network compliance. It picks one match config for a host
 * and canonical path out of a compiled list, and hands out per-API sub-config as JSON. It also
 * exposes an AdLinkParams store and a report flag, and registers or unregisters
 * INetworkComplianceApi capabilities.
 */
package com.bytedance.timon.network.api;

import com.bytedance.timon.foundation.interfaces.AdLinkParams;
import com.bytedance.timon.network.api.model.BaseNetworkMatchConfig;
import com.bytedance.timonbase.ITMBusinessService;
import com.google.gson.JsonObject;

import java.util.List;

public interface NetworkComplianceBusinessService extends ITMBusinessService {

    BaseNetworkMatchConfig matchConfig(
            String host,
            String canonicalPath,
            List<? extends BaseNetworkMatchConfig> compiledConfigList
    );

    JsonObject getSubConfig(String apiName);

    AdLinkParams getStore();

    boolean shouldReport();

    void registerComplianceCapability(INetworkComplianceApi api);

    void unregisterComplianceCapability(INetworkComplianceApi api);
}
