package com.bytedance.lifeservice.crm.assistant_api.callback;

import kotlin.i;

@i
public interface AssistantStateListener {
    /**
     * Three state transitions a controller can push to its listener.
     */
    void destroy();

    void hide();

    void show();
}
