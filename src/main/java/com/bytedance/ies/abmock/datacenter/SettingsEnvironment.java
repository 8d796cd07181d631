package com.bytedance.ies.abmock.datacenter;

import com.bytedance.ies.abmock.datacenter.mock.MockValueProvider;

/**
 * Host-side hooks a settings layer queries: channel, remote switch and accessor, sync and
 * readiness flags, plus report, update and remove callbacks.
 */
public interface SettingsEnvironment {
    String getChannel();
    boolean isRemoteEnabled();
    MockValueProvider getRemoteAccessor();
    boolean isSynced();
    boolean isReady();
    void reportValue(String key, Object decision, String storeId);
    void updateValue(String key, String value);

    void remove(String key);
}
