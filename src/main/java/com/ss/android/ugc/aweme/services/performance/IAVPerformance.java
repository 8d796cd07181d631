/*
 * Declares performance tracing keyed either by a label string or by a PerformanceMonitor, with
 * start, step and end markers, page enter and leave hooks tied to a Context, and a pause call. The
 * type strings appear twice, as interface constants and again in a nested Companion, with equal
 * values.
 */
package com.ss.android.ugc.aweme.services.performance;

import android.content.Context;

import com.ss.android.ugc.aweme.performance.PerformanceMonitor;

import java.util.Map;

import kotlin.jvm.functions.Function0;

public interface IAVPerformance {
    String TYPE_AV_PERFORMANCE_VIDEO_RECORD_INIT = "av_video_record_init";
    String TYPE_AV_PERFORMANCE_MUSIC_DOWNLOAD = "av_music_download";

    /**
     * The extra map comes as a Function0, so it is built only when the implementation invokes that
     * function.
     */
    void recordPerformanceLog(String label, Function0<? extends Map<String, String>> extraCall);

    void start(String label, String step);

    void start(PerformanceMonitor monitor, String step);

    void step(String label, String step);

    void step(PerformanceMonitor monitor, String step);

    void end(String label, String step);

    void end(PerformanceMonitor monitor, String step);

    void enter(Context context, String page);

    void leave(Context context, String page);

    void pause(Context context, String label, String step, String extra);

    final class Companion {
        public static final String TYPE_AV_PERFORMANCE_VIDEO_RECORD_INIT = "av_video_record_init";
        public static final String TYPE_AV_PERFORMANCE_MUSIC_DOWNLOAD = "av_music_download";

        private Companion() {}
    }

    Companion Companion = new Companion();

}
