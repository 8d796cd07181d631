package com.bytedance.lifeservice.crm.assistant_api.callback;

import android.app.Activity;

import kotlin.Metadata;

@Metadata
public interface AssistantBuilder {
    /**
     * Returns an AssistantBuilder so attach calls can be chained.
     */
    AssistantBuilder attachTo(String str, Activity activity);
}
