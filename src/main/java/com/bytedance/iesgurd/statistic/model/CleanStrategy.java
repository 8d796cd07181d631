/*
 * Lists five clean strategy values, from business calls through expire time.
 */
package com.bytedance.iesgurd.statistic.model;

import kotlin.Metadata;

@Metadata
public enum CleanStrategy {
    BUSINESS_CALL,
    CHECK_UPDATE,
    PUSH,
    CACHE_POLICY,
    EXPIRE_TIME
}
