package com.ss.android.cert.manager.constants;

import android.util.Pair;

/**
 * Error codes and messages the cert manager reports.
 */
public class CertConstants {

    public static class ErrorConstants {
        public static final Pair<Integer, String> NOT_INITIALIZED = new Pair<>(-1001, "cert sdk not initialized");
        public static final Pair<Integer, String> PARAM_ERROR = new Pair<>(-1002, "param error");
        public static final Pair<Integer, String> ALREADY_VERIFYING = new Pair<>(-1003, "verification already in progress");
        public static final Pair<Integer, String> VERIFY_FAILED = new Pair<>(-1004, "verify failed");
    }
}
