package com.bytedance.dataplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.dataplatform.config.a_2;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Remote config as the app reads it: the experiment payload decides, the default fills the rest. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExperimentConfigTest {

    public static class Blank {
        boolean enable;
        int delayTime = 1000;
    }

    private final List<String> versions = new ArrayList<>();

    private void init(String payload) throws Exception {
        d.a(RuntimeEnvironment.getApplication(), "https://settings.test/ab", true,
                new k() {
                    @Override
                    public <T> T a(String name, Type tClass, T defaultValue) {
                        return defaultValue;
                    }
                },
                new j() {
                    @Override
                    public <T> T a(String json, Type type) {
                        return new Gson().fromJson(json, type);
                    }
                },
                versions::add, url -> payload);
        TaskExecutor.submit(() -> { }).get();
    }

    @Test
    public void experimentValueWinsAndIsExposed() throws Exception {
        init("{\"data\":{\"ls_blank_detect_config\":{\"val\":{\"enable\":true},\"vid\":\"42\"},"
                + "\"bullet\":{\"val\":{\"a\":1},\"vid\":\"7\"}}}");

        Blank blank = new a_2<>("ls_blank_detect_config", Blank.class, new Blank()).a(true);
        assertTrue(blank.enable);
        assertEquals(1000, blank.delayTime);
        assertEquals("42", versions.get(versions.size() - 1));

        JSONObject bullet = new a_2<>("bullet", JSONObject.class, new JSONObject()).a(true);
        assertEquals(1, bullet.getInt("a"));
        assertEquals("42,7", versions.get(versions.size() - 1));
    }

    @Test
    public void unknownKeyAndBadPayloadFallBack() throws Exception {
        init("{\"data\":{\"flag\":{\"val\":\"on\",\"vid\":\"1\"}}}");
        init("<html>");
        assertEquals("on", new a_2<>("flag", String.class, "off").a(false));
        assertEquals("off", new a_2<>("missing", String.class, "off").a(false));
    }
}
