/*
 * Each builder setter records its value under a key naming the setter and its parameter type. The
 * builder's a() copies the map, so a built config no longer follows the builder. get reads by that
 * same key and returns null for any setting never made.
 */
package com.bytedance.apm.config;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A switch-and-threshold part of the APM init config (b_2.a_2.a(a_2)); each builder setting is
 * kept under its setter's form.
 */
public class a_2 {
    private final Map<String, Object> values;

    private a_2(Map<String, Object> values) {
        this.values = values;
    }

    public static Builder f() {
        return new Builder();
    }

    public Object get(String setter) {
        return values.get(setter);
    }

    public static class Builder {
        private final Map<String, Object> values = new LinkedHashMap<>();

        /**
         * Overloads share a name but not a key, so a(boolean) and a(long) are stored separately.
         * Calling a setter twice keeps the last value.
         */
        public Builder a(boolean value) { values.put("a(boolean)", value); return this; }
        public Builder b(boolean value) { values.put("b(boolean)", value); return this; }
        public Builder c(boolean value) { values.put("c(boolean)", value); return this; }
        public Builder a(long value) { values.put("a(long)", value); return this; }

        public a_2 a() {
            return new a_2(new LinkedHashMap<>(values));
        }
    }
}
