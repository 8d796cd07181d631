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
    public static final int[] CASE_BY_ORDINAL = new int[ReqType.values().length];

    static {
        CASE_BY_ORDINAL[ReqType.QUEUE.ordinal()] = 1;
        CASE_BY_ORDINAL[ReqType.REGISTER_LATE.ordinal()] = 2;
        CASE_BY_ORDINAL[ReqType.PROBE.ordinal()] = 3;
        CASE_BY_ORDINAL[ReqType.POLLING.ordinal()] = 4;
    }
}
