/*
 * Builds a two-system TimonPipeline by hand: ReadPhoneStateFuse at the root and a counting system
 * hung under it by name. Only preInvoke is driven, with hand-made ApiCallInfo registries. Each
 * test reads back the ApiResult the fuse may register, and checks the counter to see whether the
 * chain went past the fuse.
 */
package com.bytedance.timon_monitor_impl.fuse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;

import com.bytedance.helios.api.pipeline.ApiCallInfo;
import com.bytedance.helios.api.pipeline.ApiResult;
import com.bytedance.timon.pipeline.ComponentRegistry;
import com.bytedance.timon.pipeline.TimonSystem;
import com.bytedance.timonbase.TimonRuntime;
import com.bytedance.timonbase.pipeline.TimonPipeline;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.JvmClassMappingKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app's phone-state fuse in a fuse pipeline: a listed API is answered with no value and the
 * systems after it don't run; a permission request loses READ_PHONE_STATE; with the switch off
 * everything passes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class ReadPhoneStateFuseTest {
    /**
     * Counts preInvoke calls that reach the system after the fuse; a fused call leaves it
     * unchanged.
     */
    private final AtomicInteger after = new AtomicInteger();
    private TimonPipeline pipeline;

    @Before
    public void setUp() {
        TimonRuntime.INSTANCE.setCrashMonitorEnabled(true);
        pipeline = new TimonPipeline("TimonFusePipeline");
        // The fuse's list here is 101600 and 101601; the fuse reads its switch from the
        // crash-monitor flag set just above.
        pipeline.addSystem(new ReadPhoneStateFuse(null, List.of(101600, 101601)), TimonPipeline.ROOT, null);
        pipeline.addSystem(new TimonSystem() {
            public String name() { return "Next"; }
            public boolean preInvoke(ComponentRegistry entity) { after.incrementAndGet(); return true; }
            public boolean postInvoke(ComponentRegistry entity) { return true; }
        }, "ReadPhoneStateFuse", null);
        pipeline.markInitialed();
    }

    private ComponentRegistry call(int apiId, Object... args) {
        ComponentRegistry registry = ComponentRegistry.Companion.create();
        registry.register(new ApiCallInfo(apiId, "android/telephony/TelephonyManager", "getDeviceId", null, args, null, false));
        pipeline.preInvoke(registry);
        return registry;
    }

    private static ApiResult result(ComponentRegistry registry) {
        // The registry keys components by Kotlin class, so the Java class is converted first; null
        // means no system registered a result.
        return (ApiResult) registry.getComponents().get(JvmClassMappingKt.getKotlinClass(ApiResult.class));
    }

    @Test
    public void aListedApiIsFusedAndStopsTheChain() {
        ApiResult result = result(call(101600));
        assertTrue(result.isIntercept());
        assertNull(result.getReturnValue());
        assertEquals(0, after.get());
    }

    @Test
    public void aPermissionRequestLosesPhoneState() {
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE};
        // The cast to Object passes the array as a single argument instead of spreading it over
        // the varargs. No result is registered, yet the array itself is changed in place.
        assertNull(result(call(102600, (Object) permissions)));
        assertEquals("", permissions[1]);
        assertEquals(Manifest.permission.CAMERA, permissions[0]);
        assertEquals(1, after.get());
    }

    @Test
    public void unlistedCallsAndASwitchedOffFusePass() {
        // An id off the list, and then the listed 101600 with the switch off, both pass and each
        // reaches Next, which gives the count of 2.
        assertNull(result(call(101900)));
        TimonRuntime.INSTANCE.setCrashMonitorEnabled(false);
        assertNull(result(call(101600)));
        assertEquals(2, after.get());
    }
}
