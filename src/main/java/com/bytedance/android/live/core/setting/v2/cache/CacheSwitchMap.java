/*
 * Builds lookup tables that turn the ordinal of an ICacheManger.CacheType or
 * ICacheManger.Operation constant into a small fixed case number, so branching on that number does
 * not depend on the order the constants are declared in. All seven arrays are public static final
 * and are filled once in the static initializer, which runs before any table is first read. Slots
 * that are never assigned keep Java's default 0, which matches no case number. Three tables cover
 * CacheType and four cover Operation, each in a separate array.
 */
package com.bytedance.android.live.core.setting.v2.cache;

import kotlin.Metadata;

@Metadata
public final class CacheSwitchMap {
    /**
     * Indexed by CacheType ordinal. With the declaration order LOCAL_CACHE, STICKY, PRELOAD_CACHE,
     * TRANSIENT, OBJECT, TRANSIENT has ordinal 3 and reads back case number 2 here.
     */
    public static final int[] $SwitchMap$com$bytedance$android$live$core$setting$v2$cache$ICacheManger$CacheType = new int[ICacheManger.CacheType.values().length];
    public static final int[] $SwitchMap$com$bytedance$android$live$core$setting$v2$cache$ICacheManger$CacheType$;
    public static final int[] $SwitchMap$com$bytedance$android$live$core$setting$v2$cache$ICacheManger$CacheType$$;
    public static final int[] $SwitchMap$com$bytedance$android$live$core$setting$v2$cache$ICacheManger$Operation;
    public static final int[] $SwitchMap$com$bytedance$android$live$core$setting$v2$cache$ICacheManger$Operation$;
    public static final int[] $SwitchMap$com$bytedance$android$live$core$setting$v2$cache$ICacheManger$Operation$$;
    public static final int[] $SwitchMap$com$bytedance$android$live$core$setting$v2$cache$ICacheManger$Operation$$$;

    static {
        // Each array is sized by values().length, so a constant added to the enum later gets an
        // in-range slot holding 0 instead of an out-of-bounds index.
        $SwitchMap$com$bytedance$android$live$core$setting$v2$cache$ICacheManger$CacheType[ICacheManger.CacheType.LOCAL_CACHE.ordinal()] = 1;
        $SwitchMap$com$bytedance$android$live$core$setting$v2$cache$ICacheManger$CacheType[ICacheManger.CacheType.TRANSIENT.ordinal()] = 2;
        $SwitchMap$com$bytedance$android$live$core$setting$v2$cache$ICacheManger$CacheType[ICacheManger.CacheType.STICKY.ordinal()] = 3;
        $SwitchMap$com$bytedance$android$live$core$setting$v2$cache$ICacheManger$CacheType[ICacheManger.CacheType.OBJECT.ordinal()] = 4;
        $SwitchMap$com$bytedance$android$live$core$setting$v2$cache$ICacheManger$CacheType[ICacheManger.CacheType.PRELOAD_CACHE.ordinal()] = 5;
        // Uses the same numbering as the first table, held in its own array.
        $SwitchMap$com$bytedance$android$live$core$setting$v2$cache$ICacheManger$CacheType$ = new int[ICacheManger.CacheType.values().length];
        $SwitchMap$com$bytedance$android$live$core$setting$v2$cache$ICacheManger$CacheType$[ICacheManger.CacheType.LOCAL_CACHE.ordinal()] = 1;
        $SwitchMap$com$bytedance$android$live$core$setting$v2$cache$ICacheManger$CacheType$[ICacheManger.CacheType.TRANSIENT.ordinal()] = 2;
        $SwitchMap$com$bytedance$android$live$core$setting$v2$cache$ICacheManger$CacheType$[ICacheManger.CacheType.STICKY.ordinal()] = 3;
        $SwitchMap$com$bytedance$android$live$core$setting$v2$cache$ICacheManger$CacheType$[ICacheManger.CacheType.OBJECT.ordinal()] = 4;
        $SwitchMap$com$bytedance$android$live$core$setting$v2$cache$ICacheManger$CacheType$[ICacheManger.CacheType.PRELOAD_CACHE.ordinal()] = 5;
        // This table numbers STICKY as 1 and never assigns LOCAL_CACHE, so LOCAL_CACHE reads back
        // as 0, which matches none of the numbers 1 to 4 set here.
        $SwitchMap$com$bytedance$android$live$core$setting$v2$cache$ICacheManger$CacheType$$ = new int[ICacheManger.CacheType.values().length];
        $SwitchMap$com$bytedance$android$live$core$setting$v2$cache$ICacheManger$CacheType$$[ICacheManger.CacheType.STICKY.ordinal()] = 1;
        $SwitchMap$com$bytedance$android$live$core$setting$v2$cache$ICacheManger$CacheType$$[ICacheManger.CacheType.TRANSIENT.ordinal()] = 2;
        $SwitchMap$com$bytedance$android$live$core$setting$v2$cache$ICacheManger$CacheType$$[ICacheManger.CacheType.OBJECT.ordinal()] = 3;
        $SwitchMap$com$bytedance$android$live$core$setting$v2$cache$ICacheManger$CacheType$$[ICacheManger.CacheType.PRELOAD_CACHE.ordinal()] = 4;
        // All four Operation tables number MINUS as 1 and PLUS as 2. PLUS has ordinal 0, so index
        // 0 holds 2 and index 1 holds 1.
        $SwitchMap$com$bytedance$android$live$core$setting$v2$cache$ICacheManger$Operation = new int[ICacheManger.Operation.values().length];
        $SwitchMap$com$bytedance$android$live$core$setting$v2$cache$ICacheManger$Operation[ICacheManger.Operation.MINUS.ordinal()] = 1;
        $SwitchMap$com$bytedance$android$live$core$setting$v2$cache$ICacheManger$Operation[ICacheManger.Operation.PLUS.ordinal()] = 2;
        $SwitchMap$com$bytedance$android$live$core$setting$v2$cache$ICacheManger$Operation$ = new int[ICacheManger.Operation.values().length];
        $SwitchMap$com$bytedance$android$live$core$setting$v2$cache$ICacheManger$Operation$[ICacheManger.Operation.MINUS.ordinal()] = 1;
        $SwitchMap$com$bytedance$android$live$core$setting$v2$cache$ICacheManger$Operation$[ICacheManger.Operation.PLUS.ordinal()] = 2;
        $SwitchMap$com$bytedance$android$live$core$setting$v2$cache$ICacheManger$Operation$$ = new int[ICacheManger.Operation.values().length];
        $SwitchMap$com$bytedance$android$live$core$setting$v2$cache$ICacheManger$Operation$$[ICacheManger.Operation.MINUS.ordinal()] = 1;
        $SwitchMap$com$bytedance$android$live$core$setting$v2$cache$ICacheManger$Operation$$[ICacheManger.Operation.PLUS.ordinal()] = 2;
        $SwitchMap$com$bytedance$android$live$core$setting$v2$cache$ICacheManger$Operation$$$ = new int[ICacheManger.Operation.values().length];
        $SwitchMap$com$bytedance$android$live$core$setting$v2$cache$ICacheManger$Operation$$$[ICacheManger.Operation.MINUS.ordinal()] = 1;
        $SwitchMap$com$bytedance$android$live$core$setting$v2$cache$ICacheManger$Operation$$$[ICacheManger.Operation.PLUS.ordinal()] = 2;
    }
}
