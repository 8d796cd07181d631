/*
 * Declares a compliance service that names its config and enable keys, is set up by init, and
 * takes config updates as a Gson JsonObject.
 */
package com.bytedance.timon.network.api;

import com.google.gson.JsonObject;

public interface INetworkComplianceApiService {
    String configKey();

    String enabledKey();

    void init();

    void updateConfig(JsonObject config);
}
