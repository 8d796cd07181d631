package com.bytedance.lifeservice.crm.uikit.base;

import kotlin.Metadata;

/**
 * Marker interface.
 */
@Metadata
public interface BaseContract {

}
