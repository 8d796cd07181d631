package com.bytedance.iesgurd.request;

import com.bytedance.iesgurd.core.ReqType;

import kotlin.Metadata;

/**
 * Maps ReqType ordinals to the case indexes used when switching on a request type.
 */
@Metadata
public final class ReqTypeSwitchMap {
    /**
     * Indexed by ReqType ordinal; types not listed keep the default 0, so a switch falls to its
     * default branch.
     */
    public static final int[] $SwitchMap$com$bytedance$iesgurd$core$ReqType = new int[ReqType.values().length];

    static {
        $SwitchMap$com$bytedance$iesgurd$core$ReqType[ReqType.QUEUE.ordinal()] = 1;
        $SwitchMap$com$bytedance$iesgurd$core$ReqType[ReqType.REGISTER_LATE.ordinal()] = 2;
        $SwitchMap$com$bytedance$iesgurd$core$ReqType[ReqType.PROBE.ordinal()] = 3;
        $SwitchMap$com$bytedance$iesgurd$core$ReqType[ReqType.POLLING.ordinal()] = 4;
    }
}
