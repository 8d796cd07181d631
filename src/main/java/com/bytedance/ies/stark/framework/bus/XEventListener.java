/*
 * Callback invoked with an XEvent.
 */
package com.bytedance.ies.stark.framework.bus;

import kotlin.Metadata;

@Metadata
public interface XEventListener {
    void onEvent(XEvent event);
}
