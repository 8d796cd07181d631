/*
 * Single callback that sends a named event with untyped params and a View.
 */
package com.bytedance.ies.bullet.service.base;

import android.view.View;

public interface IEventHandler {
    void sendEvent(String eventName, Object params, View view);
}
