/*
 * Single callback that receives an ArgusRequest so its parameters can be handled.
 */
package com.bytedance.ies.argus.api.interfaces;

import com.bytedance.ies.argus.api.params.ArgusRequest;

import kotlin.Metadata;

@Metadata
public interface ArgusParamsHandler {
    void handleParams(ArgusRequest argusRequest);
}
