/*
 * Holds bridge settings filled by Gson from their serialized keys: an enable flag, a
 * parameter-length limit, a black list and a block map.
 */
package com.bytedance.lifeservice.crm.crossplatform_api.settings;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Metadata;
import kotlin.collections.CollectionsKt;

@Metadata
public final class BridgeSettings {

    @SerializedName("enable")
    private boolean enable;

    /**
     * Stays 131072 when the key is absent, because Gson keeps the values set by the no-argument
     * constructor's field initializers.
     */
    @SerializedName("max_params_length")
    private int maxParamsLen = 131072;

    @SerializedName("black_list")
    private List<String> blackList = CollectionsKt.emptyList();

    @SerializedName("block_dict")
    private ConcurrentHashMap<String, String> blockMap = new ConcurrentHashMap<>();

    public final boolean getEnable() {
        return this.enable;
    }

    public final int getMaxParamsLength() {
        return this.maxParamsLen;
    }

    public final ConcurrentHashMap<String, String> getBlockMap() {
        return this.blockMap;
    }
}
