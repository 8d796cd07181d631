// Stand-in for the file logger: every line goes to logcat and, once init has run, to a log file
// in files/alog (a new file when one reaches the configured size; the oldest are removed past the
// total size). debug lines are written only in debug mode.
package com.ss.android.agilelogger;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ALog {
    private static ALogConfig config;
    private static boolean debug;
    private static File current;

    public static synchronized void init(ALogConfig alogConfig) {
        config = alogConfig;
        config.dir.mkdirs();
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void v(String tag, String msg) { Log.v(tag, msg); if (debug) write("V", tag, msg, null); }
    public static void d(String tag, String msg) { Log.d(tag, msg); if (debug) write("D", tag, msg, null); }
    public static void i(String tag, String msg) { Log.i(tag, msg); write("I", tag, msg, null); }
    public static void w(String tag, String msg) { Log.w(tag, msg); write("W", tag, msg, null); }
    public static void w(String tag, String msg, Throwable t) { Log.w(tag, msg, t); write("W", tag, msg, t); }
    public static void e(String tag, String msg) { Log.e(tag, msg); write("E", tag, msg, null); }
    public static void e(String tag, String msg, Throwable t) { Log.e(tag, msg, t); write("E", tag, msg, t); }
    public static void e(String tag, Throwable t) { Log.e(tag, "", t); write("E", tag, "", t); }

    /** Lines are written at once, so there is nothing to flush. */
    public static void asyncFlush() {
    }

    public static void syncFlush() {
    }

    /** Paths of the log files written to within [start, end] (milliseconds). */
    public static synchronized List<String> getALogFiles(long start, long end) {
        List<String> out = new ArrayList<>();
        if (config == null) return out;
        File[] files = config.dir.listFiles();
        if (files == null) return out;
        for (File f : files) {
            long created = Long.parseLong(f.getName().replace(".log", ""));
            if (created <= end && f.lastModified() >= start) out.add(f.getAbsolutePath());
        }
        return out;
    }

    private static synchronized void write(String level, String tag, String msg, Throwable t) {
        if (config == null) return;
        try {
            if (current == null || current.length() >= config.perSize) {
                current = new File(config.dir, System.currentTimeMillis() + ".log");
                trim();
            }
            try (FileWriter w = new FileWriter(current, true)) {
                w.write(System.currentTimeMillis() + " " + level + "/" + tag + ": " + msg + (t != null ? " " + Log.getStackTraceString(t) : "") + "\n");
            }
        } catch (IOException ignored) {
        }
    }

    private static void trim() {
        File[] files = config.dir.listFiles();
        if (files == null) return;
        Arrays.sort(files, (a, b) -> a.getName().compareTo(b.getName()));
        long total = 0;
        for (File f : files) total += f.length();
        for (int i = 0; i < files.length && total > config.maxDirSize; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }
}
