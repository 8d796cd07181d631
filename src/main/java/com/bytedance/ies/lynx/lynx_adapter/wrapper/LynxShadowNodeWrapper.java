/*
 * Extendable base class; its final createNewUpdateBundle always yields null.
 */
package com.bytedance.ies.lynx.lynx_adapter.wrapper;

import kotlin.Metadata;

@Metadata
public class LynxShadowNodeWrapper {

    public final Object createNewUpdateBundle() {
        return null;
    }
}
