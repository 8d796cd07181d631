/*
 * Maps integer ids to EnvType values through a fixed, read-only lookup table.
 */
package com.bytedance.env.api;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class EnvTypeMap {
    /**
     * Ids 0 to 3 map in declaration order, so any other id gives null from get.
     */
    private static final Map<Integer, EnvType> envTypesById = MapsKt.mapOf(TuplesKt.to(0, EnvType.PRODUCT), TuplesKt.to(1, EnvType.CANARY), TuplesKt.to(2, EnvType.PPE), TuplesKt.to(3, EnvType.BOE));

    public static final Map<Integer, EnvType> getEnvTypesById() {
        return envTypesById;
    }
}
