/*
 * Fluent interface that places the assistant by page path: it attaches or detaches it on an
 * Activity or a FrameLayout, or shows it at coordinates. Every method returns the builder for
 * chaining except setFloatingEnabled, which ends a chain.
 */
package com.bytedance.lifeservice.crm.assistant_api.callback;

import android.app.Activity;
import android.widget.FrameLayout;

import kotlin.Metadata;

@Metadata
public interface AssistantBuilder {
    AssistantBuilder attachTo(String path, Activity activity);

    AssistantBuilder attachToLayout(String path, FrameLayout container);

    AssistantBuilder detachFromActivity(String path, Activity activity);

    AssistantBuilder detachFromLayout(String path, FrameLayout container);

    AssistantBuilder showAt(String path, Float x, Float y);

    void setFloatingEnabled(boolean enable);
}
