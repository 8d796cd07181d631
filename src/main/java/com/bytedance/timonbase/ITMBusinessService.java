/*
 * Root contract for business services, which identify themselves through businessName.
 */
package com.bytedance.timonbase;

import kotlin.Metadata;

@Metadata
public interface ITMBusinessService {
    String businessName();
}
