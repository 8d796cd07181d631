/*
 * Adds nothing, so createNewUpdateBundle here still returns null.
 */
package com.bytedance.ies.lynx.lynx_adapter.wrapper;

import kotlin.Metadata;

@Metadata
public class LynxTextShadowNodeWrapper extends LynxShadowNodeWrapper {
}
