/*
 * Logs each command result under the MiPush tag, then passes it unchanged to the inherited
 * handling.
 */
package com.xiaomi.push.service.receivers;

import android.content.Context;

import com.bytedance.push.PushSupport;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;

public class WidgetProviderMIPushMessageHandler extends MIPushMessageHandler {
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        // Logged before delegating, so the entry appears even if the parent call throws.
        PushSupport.logger().log("MiPush", "onCommandResult on widgetProvider");
        super.onCommandResult(context, miPushCommandMessage);
    }
}
