/*
 * Declares a crash-report store in which key and value entries are appended to or removed from a
 * numbered info type, and report is called per type. Effect-id pairs can also be set, and
 * ICrashEffectIdInfoListener objects, whose setEffectIdInfo has the same signature, can be added.
 * Every constant is repeated with the same value in a nested Companion.
 */
package com.ss.android.ugc.aweme.services.performance;

/**
 * Record Pending App Infos for Crash Report
 */
public interface ICrashReportService {
    /**
     * Values for the type argument of append, remove and report: 1, 2 or 3.
     */
    int INFO_TYPE_OOM = 1;
    int INFO_TYPE_NATIVE_CRASH = 2;
    int INFO_TYPE_JAVA_CRASH = 3;

    String LAST_MV_ID_KEY = "last_mv_id";
    String LAST_FILTER_ID_KEY = "last_filter_id";
    String LAST_BEAUTY_ID_KEY = "last_beauty_id";
    String LAST_STICKER_ID_KEY = "last_sticker_id";
    String LAST_INFOSTICKER_ID_KEY = "last_infosticker_id";

    void append(int type, String key, Object value);
    void remove(int type, String key);
    void report(int type);

    void setEffectIdInfo(String pairKey, String pairVal);

    void addCrashEffectIdInfoListener(ICrashEffectIdInfoListener effectIdListener);

    final class Companion {
        public final static int INFO_TYPE_OOM = 1;
        public final static int INFO_TYPE_NATIVE_CRASH = 2;
        public final static int INFO_TYPE_JAVA_CRASH = 3;

        public final static String LAST_MV_ID_KEY = "last_mv_id";
        public final static String LAST_FILTER_ID_KEY = "last_filter_id";
        public final static String LAST_BEAUTY_ID_KEY = "last_beauty_id";
        public final static String LAST_STICKER_ID_KEY = "last_sticker_id";
        public final static String LAST_INFOSTICKER_ID_KEY = "last_infosticker_id";

        private Companion() {}
    }

    Companion Companion = new Companion();

}
