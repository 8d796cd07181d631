/*
 * Contract for the push channel: it exposes a PushConfig and a base URL, and registers or removes
 * a listener for Frontier push messages.
 */
package com.bytedance.lifeservice.crm.push.service;

import com.bytedance.common.wschannel.app.OnMessageReceiveListener;
import com.bytedance.lifeservice.crm.push.service.config.PushConfig;

import kotlin.Metadata;

@Metadata
public interface IPushService {
    PushConfig getPushConfig();

    void registerFrontierPush(OnMessageReceiveListener onMessageReceiveListener);

    void unRegisterFrontierPush();

    String getBaseUrl();
}
