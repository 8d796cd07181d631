/*
 * Robolectric tests of ExperimentConfig reading values from a fixed fetched payload. The init
 * helper starts ExperimentClient with a provider that returns the caller's default, a Gson parser,
 * a recorder of exposed version strings, and a fetch returning the given text, then waits on an
 * empty task. One test reads an object and a JSON value and checks the exposed versions. The other
 * shows a bad second payload leaves values from the first.
 */
package com.bytedance.dataplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.dataplatform.config.ExperimentConfig;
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
        /**
         * A field the payload omits keeps this initializer value after parsing, which the test
         * checks with 1000.
         */
        int delayTime = 1000;
    }

    private final List<String> versions = new ArrayList<>();

    private void init(String payload) throws Exception {
        ExperimentClient.init(RuntimeEnvironment.getApplication(), "https://settings.test/ab", true,
                new DefaultValueProvider() {
                    @Override
                    public <T> T getDefault(String name, Type tClass, T defaultValue) {
                        return defaultValue;
                    }
                },
                new JsonValueParser() {
                    @Override
                    public <T> T parse(String json, Type type) {
                        return new Gson().fromJson(json, type);
                    }
                },
                versions::add, url -> payload);
        // Blocks until an empty task submitted after init has run.
        TaskExecutor.submit(() -> { }).get();
    }

    @Test
    public void experimentValueWinsAndIsExposed() throws Exception {
        init("{\"data\":{\"ls_blank_detect_config\":{\"val\":{\"enable\":true},\"vid\":\"42\"},"
                + "\"bullet\":{\"val\":{\"a\":1},\"vid\":\"7\"}}}");

        Blank blank = new ExperimentConfig<>("ls_blank_detect_config", Blank.class, new Blank()).getValue(true);
        assertTrue(blank.enable);
        assertEquals(1000, blank.delayTime);
        assertEquals("42", versions.get(versions.size() - 1));

        JSONObject bullet = new ExperimentConfig<>("bullet", JSONObject.class, new JSONObject()).getValue(true);
        assertEquals(1, bullet.getInt("a"));
        // After the second read, the exposed string joins both vids in read order, 42 then 7.
        assertEquals("42,7", versions.get(versions.size() - 1));
    }

    @Test
    public void unknownKeyAndBadPayloadFallBack() throws Exception {
        init("{\"data\":{\"flag\":{\"val\":\"on\",\"vid\":\"1\"}}}");
        init("<html>");
        assertEquals("on", new ExperimentConfig<>("flag", String.class, "off").getValue(false));
        assertEquals("off", new ExperimentConfig<>("missing", String.class, "off").getValue(false));
    }
}
