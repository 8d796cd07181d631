package com.ss.android.cert.manager.constants;

import android.util.Pair;

/**
 * Error codes and messages the cert manager reports.
 */
public class CertConstants {

    public static class ErrorConstants {
        public static final Pair<Integer, String> NOT_INITIALIZED = new Pair<>(-5001, "cert sdk not initialized");
        public static final Pair<Integer, String> PARAM_ERROR = new Pair<>(-5002, "param error");
        public static final Pair<Integer, String> ALREADY_VERIFYING = new Pair<>(-5003, "verification already in progress");
        public static final Pair<Integer, String> VERIFY_FAILED = new Pair<>(-5004, "verify failed");

        // The face flow's own errors; BaseCertPresenter.initErrorMessages sets them again with
        // messages in the session's language.
        public static Pair<Integer, String> NETWORK_ERROR = new Pair<>(-1000, "Network error");
        public static Pair<Integer, String> UNKNOWN_ERROR = new Pair<>(-1001, "Unknown error");
        public static Pair<Integer, String> NETWORK_ERROR_1002 = new Pair<>(-1002, "Network error");
        public static Pair<Integer, String> FACE_LIVE_FAIL = new Pair<>(-1003, "Face verification failed");
        public static Pair<Integer, String> NETWORK_ERROR_1004 = new Pair<>(-1004, "Network error");
        public static Pair<Integer, String> NETWORK_ERROR_1005 = new Pair<>(-1005, "Network error");
        public static Pair<Integer, String> USER_CANCEL = new Pair<>(-1006, "Cancelled");
        public static Pair<Integer, String> USER_CANCEL_1007 = new Pair<>(-1007, "Cancelled");
        public static Pair<Integer, String> NO_FACE = new Pair<>(-1009, "No face detected");
        public static Pair<Integer, String> PERMISSION_ERROR = new Pair<>(-3000, "Permission denied");
        public static Pair<Integer, String> NETWORK_ERROR_3001 = new Pair<>(-3001, "Network error");
        public static Pair<Integer, String> MULTI_WINDOW = new Pair<>(-3002, "Not available in multi-window mode");
        public static Pair<Integer, String> PERMISSION_ERROR_3003 = new Pair<>(-3003, "Permission denied");
        public static Pair<Integer, String> NETWORK_ERROR_3004 = new Pair<>(-3004, "Network error");
        public static Pair<Integer, String> PICK_PHOTO_ERROR = new Pair<>(-3006, "Could not pick the photo");
        public static Pair<Integer, String> TAKE_PHOTO_ERROR = new Pair<>(-3007, "Could not take the photo");
        public static Pair<Integer, String> CERT_IS_START = new Pair<>(-4003, "Verification already started");
    }
}
