/*
 * Defines the callbacks that CrashlyticsWrapper fans out to: logging, exception reporting and
 * custom values. Implementers must supply catchException, isEnabled, log and logException; the
 * others default to no-ops or a fixed tag.
 */
package com.ss.android.ugc.aweme.framework.analysis;

import android.content.Context;

import java.util.Map;

public interface CrashLogListener {
    void catchException(String tag, String message, Exception exception);

    default String getTag() {
        return "";
    }

    default void init(Context context) {
    }

    boolean isEnabled();

    void log(int priority, String tag, String message);

    default void logCustom(String tag, String name, Map<String, String> map) {
    }

    void logException(String tag, Throwable throwable);

    default void setCustomValue(String key, Object value) {
    }
}
