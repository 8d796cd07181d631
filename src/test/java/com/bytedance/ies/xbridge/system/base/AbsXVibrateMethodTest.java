/*
 * Registers a do-nothing AbsXVibrateMethod subclass with XBridge for all platforms under a
 * namespace. It then checks that the web platform's method list for that namespace maps
 * "x.vibrate" to that class.
 */
package com.bytedance.ies.xbridge.system.base;

import static org.junit.Assert.assertSame;

import com.bytedance.ies.xbridge.XBridge;
import com.bytedance.ies.xbridge.XBridgePlatformType;
import com.bytedance.ies.xbridge.system.model.VibrateParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AbsXVibrateMethodTest {
    /**
     * The test only registers this class and looks it up, so the empty vibrate body is never
     * reached.
     */
    public static class VibrateMethod extends AbsXVibrateMethod {
        @Override
        public void vibrate(VibrateParams params, VibrateCallback callback, XBridgePlatformType type) {
        }
    }

    @Test
    public void registeredVibrateIsFoundByItsName() {
        XBridge.registerMethod(VibrateMethod.class, XBridgePlatformType.ALL, "vibrate-test");
        // The class was registered under ALL, and this looks it up under WEB, keyed by the method
        // name "x.vibrate" rather than by the class name.
        assertSame(VibrateMethod.class, XBridge.getMethodList(XBridgePlatformType.WEB, "vibrate-test").get("x.vibrate"));
    }
}
