// Stand-in for the crash-reporting SDK. There is no server: init installs an uncaught-exception
// handler that writes each Java crash, with the common parameters, tags and attached data, to
// files/npth/<time>.txt, tells the registered callbacks, then hands the crash to the previous
// handler.
package com.bytedance.crash;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Npth {
    private static volatile boolean inited;
    private static Context context;
    private static ICommonParams commonParams;
    private static String processName;
    private static final Map<String, String> TAGS = new ConcurrentHashMap<>();
    private static final Map<Integer, String> SDKS = new ConcurrentHashMap<>();
    private static final List<ICrashCallback> CALLBACKS = new CopyOnWriteArrayList<>();
    private static final List<AttachUserData> ATTACH = new CopyOnWriteArrayList<>();

    private Npth() {
    }

    public static void setCurProcessName(String name) {
        processName = name;
    }

    public static synchronized void init(Context ctx, ICommonParams params, boolean java, boolean nativeCrash, boolean anr) {
        if (inited) return;
        inited = true;
        context = ctx;
        commonParams = params;
        if (!java) return;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            report(thread, e);
            if (previous != null) previous.uncaughtException(thread, e);
        });
    }


    public static void registerCrashCallback(ICrashCallback callback, CrashType type) {
        CALLBACKS.add(callback);
    }

    public static void addAttachUserData(AttachUserData data, CrashType type) {
        ATTACH.add(data);
    }

    public static void addTags(Map<? extends String, ? extends String> tags) {
        TAGS.putAll(tags);
    }

    public static void registerSdk(int sdkId, String version) {
        SDKS.put(sdkId, version);
    }

    /** Writes the crash record; returns the file, or null when it could not be written. */
    static File report(Thread thread, Throwable e) {
        StringWriter detail = new StringWriter();
        e.printStackTrace(new PrintWriter(detail));
        File file = null;
        try {
            File dir = new File(context.getFilesDir(), "npth");
            dir.mkdirs();
            file = new File(dir, System.currentTimeMillis() + ".txt");
            try (FileWriter w = new FileWriter(file)) {
                w.write("process: " + processName + "\nthread: " + thread.getName() + "\n");
                if (commonParams != null) w.write("params: " + commonParams.getCommonParams() + "\n");
                w.write("tags: " + TAGS + "\nsdks: " + SDKS + "\n");
                for (AttachUserData data : ATTACH) w.write("data: " + data.getUserData(CrashType.JAVA) + "\n");
                w.write(detail.toString());
            }
        } catch (Throwable ignored) {
            file = null;
        }
        for (ICrashCallback callback : CALLBACKS) {
            try {
                callback.onCrash(CrashType.JAVA, detail.toString(), thread);
            } catch (Throwable ignored) {
            }
        }
        return file;
    }
}
