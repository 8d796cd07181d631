/*
 * Keeps one instance per env and region pair: getInstance replaces it whenever either differs, and
 * that pair fixes the folder the bundle and its version file are read from. Both are checked on
 * disk on each call, so a bundle that lands later is picked up without a rebuild.
 */
package com.vellavex.agentWebcall;

import android.content.Context;

import java.io.File;

/**
 * Where the call UI's JS bundle comes from: a bundle downloaded for the env and region under the
 * app's files, else the one in assets. Also keeps the info of the running call.
 */
public class RuntimeConfig {
    public static final String SDK_VERSION = "1.0.0";
    private static RuntimeConfig instance;

    private final File bundleDir;
    private String businessLineId;
    private String employeeId;
    private String env;
    private String region;

    private RuntimeConfig(Context context, String env, String region) {
        this.env = env;
        this.region = region;
        // For env "test" and region "eu" the folder is files/ocic_webcall/test_eu, and a null part
        // appears as "null".
        this.bundleDir = new File(new File(context.getFilesDir(), "ocic_webcall"), env + "_" + region);
    }

    public static synchronized RuntimeConfig getInstance(Context context, String env, String region) {
        if (instance == null || !equals(instance.env, env) || !equals(instance.region, region)) {
            // The application context is taken, so an activity passed in is not held.
            instance = new RuntimeConfig(context.getApplicationContext(), env, region);
        }
        return instance;
    }

    private static boolean equals(String a, String b) {
        // Two nulls count as equal and do not force a rebuild.
        return a == null ? b == null : a.equals(b);
    }

    /** The downloaded bundle's path, or null when none is there. */
    public String getBundlePath() {
        File bundle = new File(bundleDir, "index.android.bundle");
        return bundle.isFile() ? bundle.getAbsolutePath() : null;
    }

    /** The version written next to the downloaded bundle, else SDK_VERSION. */
    public String getBundleVersion() {
        File version = new File(bundleDir, "version");
        try {
            if (version.isFile()) {
                // The text is trimmed, so a trailing newline is not part of the version, and a
                // read failure falls through to SDK_VERSION.
                return new String(java.nio.file.Files.readAllBytes(version.toPath()), "UTF-8").trim();
            }
        } catch (java.io.IOException ignored) {
        }
        return SDK_VERSION;
    }

    public void setCallInfo(String businessLineId, String employeeId, String env, String region) {
        this.businessLineId = businessLineId;
        this.employeeId = employeeId;
        this.env = env;
        this.region = region;
    }

}
