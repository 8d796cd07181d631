/*
 * Robolectric tests of DeviceInfoApi's telephony entries. A checker installed on EntryCertChecker
 * records each entry token and throws when no cert is given. So the same read succeeds with a
 * cert, throws with null, and falls back to an empty string in the non-throwing form. A static
 * hook listener answering preInvoke replaces the platform value outright, and tearDown resets the
 * checker and the shared listener list.
 */
package com.bytedance.bpea.entry;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;

import com.bytedance.bpea.basics.BPEAException;
import com.bytedance.bpea.basics.Cert;
import com.bytedance.bpea.entry.api.device.info.DeviceInfoApi;
import com.bytedance.bpea.entry.common.EntryCertChecker;
import com.bytedance.helios.statichook.api.HookBuilder;
import com.bytedance.helios.statichook.api.HookConfig;
import com.bytedance.helios.statichook.api.HookResult;
import com.bytedance.helios.statichook.api.StaticHookListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** Telephony reads through the privacy entries: the cert check gates them, the static hook may answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceInfoEntryTest {
    /**
     * An anonymous Cert with no members; the checker below only tests it against null.
     */
    private final Cert cert = new Cert() { };

    private TelephonyManager telephony() {
        return (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
    }

    @After
    public void tearDown() {
        // Both registries are static, so leaving them set would carry into later tests.
        EntryCertChecker.setChecker(null);
        HookBuilder.listeners.clear();
    }

    @Test
    public void allowedEntryReadsThePlatformAndARefusedOneThrows() throws Exception {
        // The shadowed telephony manager returns this operator, so a passing read shows the
        // platform value came through.
        Shadows.shadowOf(telephony()).setNetworkOperator("46001");
        List<String> checkedKeys = new ArrayList<>();
        EntryCertChecker.setChecker(context -> {
            checkedKeys.add(context.getEntryToken());
            if (context.getCert() == null) throw new BPEAException(-1, "no cert");
        });

        assertEquals("46001", DeviceInfoApi.getNetworkOperator2(telephony(), cert));
        // Each entry passes its own token to the checker, and this one ties to the
        // network-operator read.
        assertEquals("deviceInfo_telephonyManager_getNetworkOperator", checkedKeys.get(0));
        try {
            DeviceInfoApi.getNetworkOperator2(telephony(), null);
            fail("a call without a cert must be refused");
        } catch (BPEAException expected) {
            // The error code thrown by the checker reaches the caller unchanged.
            assertEquals(-1, expected.getErrorCode());
        }
        // The safe form turns the refusal into its default.
        assertEquals("", DeviceInfoApi.getNetworkOperator(telephony(), null));
    }

    @Test
    public void staticHookInterceptsBeforeThePlatformCall() throws Exception {
        List<String> post = new ArrayList<>();
        HookBuilder.listeners.add(new StaticHookListener() {
            @Override
            public HookResult preInvoke(int apiId, String className, String methodName, Object instance, Object[] args,
                                        String caller, HookConfig hook) {
                // The boolean is true only for api id 101400, and that result's value becomes the
                // entry's return.
                return new HookResult(apiId == 101400, "hooked-serial");
            }

            @Override
            public void postInvoke(int apiId, String className, String methodName, Object instance, Object[] args,
                                   Object returnValue, HookConfig hook, boolean exceptionThrown) {
                post.add(methodName + ":" + returnValue);
            }
        });
        assertEquals("hooked-serial", DeviceInfoApi.getSimSerialNumber(telephony(), cert));
        // This entry reports nothing after an intercepted call.
        assertTrue(post.isEmpty());
    }
}
