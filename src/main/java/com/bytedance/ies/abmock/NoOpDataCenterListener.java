/*
 * SettingsEnvironment that ignores every write and reports itself as not ready, not synced and not
 * remote-enabled. Passed to ABMockCore.init2, it makes isMockEnabled and isV3Enabled return false,
 * so SettingsManager reads stored values directly. getRemoteAccessor returns null and getChannel
 * returns an empty string.
 */
package com.bytedance.ies.abmock;

import com.bytedance.ies.abmock.datacenter.SettingsEnvironment;
import com.bytedance.ies.abmock.datacenter.mock.MockValueProvider;

@kotlin.Metadata
public class NoOpDataCenterListener implements SettingsEnvironment {

    @Override
    public void remove(String namespace) {
        //ignore
    }

    @Override
    public void reportValue(String key, Object value, String paramType) {
        //ignore
    }

    @Override
    public void updateValue(String key, String value) {
        //ignore
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean isSynced() {
        return false;
    }

    @Override
    public MockValueProvider getRemoteAccessor() {
        return null;
    }

    @Override
    public String getChannel() {
        return "";
    }

    @Override
    public boolean isRemoteEnabled() {
        return false;
    }

}
