/*
 * Starts ABMockCore with the listeners ShellApplication uses, then checks that ABManager answers
 * an int experiment read with the value the DefaultSettingsReader holds. When the reader holds
 * nothing for a key, the read falls back to the group marked isDefault. The nested classes declare
 * experiments through ABKey and Group, and getIntValue is given the class, not a key.
 */
package com.bytedance.ies.abmock;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.bytedance.ies.abmock.annotations.ABKey;
import com.bytedance.ies.abmock.annotations.Group;
import com.bytedance.ies.abmock.datacenter.DefaultSettingsReader;
import com.bytedance.keva.KevaBuilder;
import com.bytedance.lifeservice.crm.app_shell.ShellApplication;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The AB data center as ShellApplication starts it (Keva context, no mock environment): an AB read
 * gives the value the provider holds, and an experiment nobody holds gives its default group.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class AbDataCenterTest {
    /**
     * The provider holds this key with value 1, so the read gives ON even though OFF is the
     * default group.
     */
    @ABKey("start_test_mode")
    static final class TestModeAb {
        @Group(isDefault = true, value = "off")
        static final int OFF = 0;
        @Group("on")
        static final int ON = 1;
    }

    /**
     * No provider value exists for this key, so the read gives its isDefault group, ON.
     */
    @ABKey("start_test_missing")
    static final class MissingAb {
        @Group("off")
        static final int OFF = 0;
        @Group(isDefault = true, value = "on")
        static final int ON = 1;
    }

    @Test
    public void abReadsGoToTheProviderOutsideMockMode() {
        DefaultSettingsReader provider = new DefaultSettingsReader() {
            @Override
            public JsonElement getJsonElement(String key) {
                // Returns null for every other key, which the data center treats as not held.
                return "start_test_mode".equals(key) ? new JsonPrimitive(1) : null;
            }
        };
        Application app = RuntimeEnvironment.getApplication();
        KevaBuilder.getInstance().setContext(app);
        ABMockCore.getInstance().init2(app, new ShellApplication.AbMockListener(),
                provider, new ShellApplication.AbMockDataCenterListener());
        assertEquals(TestModeAb.ON, ABManager.getInstance().getIntValue(TestModeAb.class));
        assertEquals(MissingAb.ON, ABManager.getInstance().getIntValue(MissingAb.class));
    }
}
