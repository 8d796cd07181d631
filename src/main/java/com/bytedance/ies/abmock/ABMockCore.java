/*
 * Process-wide singleton that holds the settings environment given to init2 and points the A/B,
 * settings and config-center managers at their readers. Other classes ask it whether mocking and
 * the V3 read path are on. Each of those answers is read from the environment on the first call
 * and kept for the life of the process. Value reads are reported back to the environment through
 * recordValue, which, like recordString, does nothing until init2 has stored an environment.
 */
package com.bytedance.ies.abmock;

import android.app.Application;

import com.bytedance.ies.abmock.datacenter.DefaultSettingsAccessor;
import com.bytedance.ies.abmock.datacenter.DefaultSettingsReader;
import com.bytedance.ies.abmock.datacenter.SettingsEnvironment;
import com.bytedance.ies.abmock.datacenter.mock.MockValueProvider;

public class ABMockCore {
    /**
     * getInstance uses double-checked locking, which depends on this field being volatile so that
     * no thread sees a partly built instance.
     */
    private static volatile ABMockCore instance;

    private Application application;
    private SettingsEnvironment dataCenter;
    private SettingsEnvironment fallbackDataCenter;
    /**
     * Null means the environment has not been asked yet. After the first isMockEnabled call it
     * holds the isReady() result, which is not read again.
     */
    private Boolean mockEnabled;
    /**
     * Works like mockEnabled: null until the first isV3Enabled call, then the cached isSynced()
     * result.
     */
    private Boolean v3Enabled;
    private ABMockLogger logger = new DefaultLogger();

    private ABMockCore() { }

    public static ABMockCore getInstance() {
        if (instance == null) {
            synchronized (ABMockCore.class) {
                if (instance == null) {
                    instance = new ABMockCore();
                }
            }
        }
        return instance;
    }

    /**
     * dataCenter must be set before any isMockEnabled, isV3Enabled or getMockValueProvider call, since those
     * dereference it without a null check.
     */
    public void init2(Application application, NoOpDataCenterListener dataCenter, DefaultSettingsReader provider, DefaultSettingsAccessor accessor) {
        this.application = application;
        this.dataCenter = dataCenter;
        ABManager.getInstance().init(provider);
        SettingsManager.getInstance().init(accessor);
        ConfigCenter.getInstance().init(dataCenter, application);
    }

    public boolean isMockEnabled() {
        if (mockEnabled == null) {
            mockEnabled = dataCenter.isReady();
        }
        return mockEnabled;
    }

    public boolean isV3Enabled() {
        if (v3Enabled == null) {
            v3Enabled = dataCenter.isSynced();
        }
        return v3Enabled;
    }

    /**
     * record mock data center key and value
     */
    public void recordString(String key, String string) {
        if (dataCenter != null) {
            dataCenter.updateValue(key, string);
        }
    }

    public MockValueProvider getMockValueProvider() {
        return dataCenter.getRemoteAccessor();
    }

    public SettingsEnvironment getFallbackDataCenter() {
        return fallbackDataCenter;
    }

    /**
     * Package-private hook called by SettingsManager.doPrintGetValue, which passes its source tag
     * in the paramType argument.
     */
    void recordValue(String key, Object value, String paramType) {
        if (dataCenter != null) {
            dataCenter.reportValue(key, value, paramType);
        }
    }

}
