/*
 * Web container bridge contract plus one extra operation that attaches an AnnieLifecycle to a
 * given AnniexContainer.
 */
package com.bytedance.android.anniex.lite.container;

import com.bytedance.android.anniex.base.lifecycle.AnnieLifecycle;
import com.bytedance.android.anniex.base.listener.AnniexContainer;
import com.bytedance.android.anniex.web.container.WebContainerBridge;

@kotlin.Metadata
public interface LiteContainerBridge extends WebContainerBridge {
    void attachLifecycle(AnniexContainer container, AnnieLifecycle lifecycle);
}
