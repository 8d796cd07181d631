/*
 * The builder b_2.a_2, obtained from y(), records each setter call in an insertion-ordered map
 * keyed by the setter's name and parameter type. Its a() freezes a copy of that map into b_2.
 * Readers call get with the same key string, such as "a(int)" or "block", and get null for
 * anything not set.
 */
package com.bytedance.apm.config;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The APM init config (sampling, intervals, switches, launch trace, block config) that
 * com.bytedance.apm.a_2 is initialised with; each builder setting is kept under its setter's form.
 */
public class b_2 {
    private final Map<String, Object> values;

    private b_2(Map<String, Object> values) {
        this.values = values;
    }

    public static a_2 y() {
        return new a_2();
    }

    public Object get(String setter) {
        return values.get(setter);
    }

    public static class a_2 {
        private final Map<String, Object> values = new LinkedHashMap<>();

        /**
         * All setters store through here, so a repeated setter call replaces the earlier value
         * under its key.
         */
        private a_2 put(String setter, Object value) {
            values.put(setter, value);
            return this;
        }

        public a_2 a(int value) { return put("a(int)", value); }
        public a_2 b(int value) { return put("b(int)", value); }
        public a_2 a(long value) { return put("a(long)", value); }
        public a_2 b(long value) { return put("b(long)", value); }
        public a_2 c(long value) { return put("c(long)", value); }
        public a_2 b(boolean value) { return put("b(boolean)", value); }
        public a_2 c(boolean value) { return put("c(boolean)", value); }
        public a_2 d(boolean value) { return put("d(boolean)", value); }
        /**
         * The two nested configs are stored under the plain keys "block" and "launch" rather than
         * setter forms. They are kept as the given objects.
         */
        public a_2 a(com.bytedance.apm.config.a_2 blockConfig) { return put("block", blockConfig); }
        public a_2 a(com.bytedance.apm.launch.c launchConfig) { return put("launch", launchConfig); }

        public b_2 a() {
            // Copying the map lets the builder go on being used without changing configs already
            // built.
            return new b_2(new LinkedHashMap<>(values));
        }
    }
}
