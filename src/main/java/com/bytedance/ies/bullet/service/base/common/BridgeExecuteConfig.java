/*
 * Gson-mapped bridge execution settings read from snake_case keys. There are no setters, so values
 * only come from deserialization, and a missing strategy key leaves 0.
 */
package com.bytedance.ies.bullet.service.base.common;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class BridgeExecuteConfig {

    @SerializedName("bridge_execute_strategy")
    private int bridgeAsyncExecute;

    @SerializedName("bridge_async_execute_list")
    private List<String> bridgeAsyncExecuteList;

    public final int getBridgeAsyncExecute() {
        return this.bridgeAsyncExecute;
    }

    public final List<String> getBridgeAsyncExecuteList() {
        // May be null when the key is absent from the JSON.
        return this.bridgeAsyncExecuteList;
    }
}
