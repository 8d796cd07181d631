package com.bytedance.stark.plugin.bullet.bridge;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.bytedance.sdk.xbridge.cn.PlatformType;
import com.bytedance.sdk.xbridge.cn.protocol.call.ProtocolRequest;
import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethodRegistry;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** bullet.debugCollection keeps a page's monitor preferences and checks the params each function needs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BulletDebugCollectionMethodTest {

    private Map<String, Object> last;

    private void call(BridgeMethodRegistry context, String function, Map<String, Object> extra) {
        Map<String, Object> params = new HashMap<>();
        params.put("function", function);
        params.put("extraParam", extra);
        new BulletDebugCollectionMethod().realHandle(context, params, data -> last = new HashMap<>(data));
    }

    @Test
    public void setThenGetPreferenceAndMissingParams() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BridgeMethodRegistry context = new BridgeMethodRegistry() {
            @Override public Activity getOwnerActivity() { return activity; }
            @Override public View getEngineView() { return null; }
            @Override public PlatformType getPlatformType() { return null; }
            @Override public String getContainerId() { return "c1"; }
            @Override public String getNamespace() { return null; }
            @Override public ProtocolRequest<?> getRequest() { return null; }
            @Override public <T> T getService(Class<T> clazz) { return null; }
            @Override public void sendEvent(String eventName, Map<String, ?> params) { }
        };
        Map<String, Object> extra = new HashMap<>();
        extra.put("key", "sample_rate");
        extra.put("value", 5);
        call(context, "setPreference", extra);
        assertEquals(1, last.get("code"));
        assertEquals(5, activity.getSharedPreferences("monitor_sdk", 0).getInt("sample_rate", 0));

        extra.remove("value");
        call(context, "getPreference", extra);
        Object value = ((Map<?, ?>) last.get("data")).get("data");
        assertEquals(5, ((Map<?, ?>) value).get("value"));

        Map<String, Object> gecko = new HashMap<>();
        gecko.put("accessKey", "ak");
        call(context, "getGeckoID", gecko);
        assertEquals(-3, last.get("code"));
        assertEquals("channel is necessary param", last.get("msg"));
    }
}
