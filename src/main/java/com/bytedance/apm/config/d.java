/*
 * The config is split two ways. The app id, device id, dynamic params and three listeners are
 * typed final fields. The string, boolean and long settings and the cloud message handler live in
 * a map read through get. The builder d.a_2, obtained from a(), fills both, and its own a() copies
 * the map into an immutable d. get takes a setter form such as "d(String)", or the plain key
 * "cloudMessage".
 */
package com.bytedance.apm.config;

import com.bytedance.apm.core.IDynamicParams;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The APM start config: app id, versions, channel, device id, switches, the cloud message handler,
 * the dynamic params and the start/log/status listeners that com.bytedance.apm.a_2 starts with.
 */
public class d {
    public final int aid;
    public final String deviceId;
    public final IDynamicParams dynamicParams;
    public final com.bytedance.apm.b.b_2 startListener;
    public final com.bytedance.apm.b.a_2 logListener;
    public final StatusListener statusListener;
    /**
     * Fixed at construction; the builder's map is copied, so later builder calls leave this config
     * unchanged.
     */
    private final Map<String, Object> values;

    private d(a_2 b) {
        aid = b.aid;
        deviceId = b.deviceId;
        dynamicParams = b.dynamicParams;
        startListener = b.startListener;
        logListener = b.logListener;
        statusListener = b.statusListener;
        values = new LinkedHashMap<>(b.values);
    }

    public static a_2 a() {
        return new a_2();
    }

    public Object get(String setter) {
        return values.get(setter);
    }

    /** Told the status APM reaches (such as "reach_top_java"). */
    public interface StatusListener {
        void a(String status);
    }

    public static class a_2 {
        private int aid;
        private String deviceId;
        private IDynamicParams dynamicParams;
        private com.bytedance.apm.b.b_2 startListener;
        private com.bytedance.apm.b.a_2 logListener;
        private StatusListener statusListener;
        private final Map<String, Object> values = new LinkedHashMap<>();

        private a_2 put(String setter, Object value) {
            values.put(setter, value);
            return this;
        }

        /**
         * These typed setters write builder fields instead of the map, so get never returns aid or
         * deviceId. Unset, aid stays 0 and the other fields stay null.
         */
        public a_2 a(int aid) { this.aid = aid; return this; }
        public a_2 a(String deviceId) { this.deviceId = deviceId; return this; }
        /**
         * a(String) and b(String) differ only by name. Swapping them would put a device id into
         * the map, or a version code into deviceId, with no error.
         */
        public a_2 b(String versionCode) { return put("b(String)", versionCode); }
        public a_2 c(String updateVersionCode) { return put("c(String)", updateVersionCode); }
        public a_2 d(String channel) { return put("d(String)", channel); }
        public a_2 a(boolean value) { return put("a(boolean)", value); }
        public a_2 b(boolean value) { return put("b(boolean)", value); }
        public a_2 c(boolean value) { return put("c(boolean)", value); }
        public a_2 d(boolean value) { return put("d(boolean)", value); }
        public a_2 e(boolean value) { return put("e(boolean)", value); }
        public a_2 a(long value) { return put("a(long)", value); }
        /**
         * Stored under the plain key "cloudMessage", not a setter form.
         */
        public a_2 a(com.monitor.cloudmessage.CloudMessageHandler handler) { return put("cloudMessage", handler); }
        public a_2 a(IDynamicParams params) { this.dynamicParams = params; return this; }
        /**
         * The a(...) overloads are picked by static type, so passing null needs a cast to choose
         * one.
         */
        public a_2 a(com.bytedance.apm.b.b_2 listener) { this.startListener = listener; return this; }
        public a_2 a(com.bytedance.apm.b.a_2 listener) { this.logListener = listener; return this; }
        public a_2 a(StatusListener listener) { this.statusListener = listener; return this; }

        public d a() {
            return new d(this);
        }
    }
}
