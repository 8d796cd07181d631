package com.bytedance.lifeservice.crm.assistant_api.callback;

import android.app.Activity;
import android.widget.FrameLayout;

import kotlin.Metadata;

@Metadata
public interface AssistantBuilder {
    /**
     * Returns an AssistantBuilder so attach calls can be chained.
     */
    AssistantBuilder attachTo(String str, Activity activity);

    AssistantBuilder attachToLayout(String str, FrameLayout frameLayout);

    AssistantBuilder detachFromActivity(String str, Activity activity);

    AssistantBuilder detachFromLayout(String str, FrameLayout frameLayout);

    AssistantBuilder showAt(String str, Float f2, Float f3);

    void setFloatingEnabled(boolean z);
}
