/*
 * Single-method callback that receives a scheme as a string.
 */
package com.bytedance.lifeservice.crm.assistant_api.callback;

import kotlin.Metadata;

@Metadata
public interface SchemeCallback {
    void onSchemeReceived(String str);
}
