/*
 * Holds two lookup tables, indexed by ICacheManger.Operation ordinal and filled once in the static
 * initializer. Both number PLUS as 1 and MINUS as 2, the reverse of the Operation tables in
 * CacheSwitchMap, so case numbers from one class must not be read against the other.
 */
package com.bytedance.android.live.core.setting.v2.mapping;

import com.bytedance.android.live.core.setting.v2.cache.ICacheManger;

import kotlin.Metadata;

@Metadata
public final class OperationSwitchMap {
    public static final int[] $SwitchMap$com$bytedance$android$live$core$setting$v2$cache$ICacheManger$Operation = new int[ICacheManger.Operation.values().length];
    public static final int[] $SwitchMap$com$bytedance$android$live$core$setting$v2$cache$ICacheManger$Operation$;

    static {
        // PLUS has ordinal 0, so index 0 holds 1 and index 1 holds 2.
        $SwitchMap$com$bytedance$android$live$core$setting$v2$cache$ICacheManger$Operation[ICacheManger.Operation.PLUS.ordinal()] = 1;
        $SwitchMap$com$bytedance$android$live$core$setting$v2$cache$ICacheManger$Operation[ICacheManger.Operation.MINUS.ordinal()] = 2;
        $SwitchMap$com$bytedance$android$live$core$setting$v2$cache$ICacheManger$Operation$ = new int[ICacheManger.Operation.values().length];
        $SwitchMap$com$bytedance$android$live$core$setting$v2$cache$ICacheManger$Operation$[ICacheManger.Operation.PLUS.ordinal()] = 1;
        $SwitchMap$com$bytedance$android$live$core$setting$v2$cache$ICacheManger$Operation$[ICacheManger.Operation.MINUS.ordinal()] = 2;
    }
}
