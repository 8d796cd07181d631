/*
 * Callback with three lifecycle notifications: destroy, hide and show.
 */
package com.bytedance.lifeservice.crm.assistant_api.callback;

import kotlin.Metadata;

@Metadata
public interface AssistantStateListener {
    void destroy();

    void hide();

    void show();
}
