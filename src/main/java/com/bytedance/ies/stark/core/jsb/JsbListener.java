/*
 * Callback with one method, handle, that receives a JsbRequest.
 */
package com.bytedance.ies.stark.core.jsb;

import kotlin.Metadata;

@Metadata
public interface JsbListener {

    void handle(JsbRequest request);
}
