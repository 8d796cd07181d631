/*
 * Holds the error code/message pairs the SDK puts into results, and maps a thrown request error to
 * a code. The first four pairs are final; the rest are mutable static fields so their messages can
 * be replaced at run time, and every reader sees whatever pair is current. getErrorCode asks
 * CertManager's network adapter for a code and falls back to UNKNOWN_ERROR's.
 */
package com.ss.android.cert.manager.constants;

import android.util.Pair;

/**
 * Error codes and messages the cert manager reports.
 */
public class CertConstants {

    /**
     * Each Pair is the code (first) and message (second); CertResult's Pair constructor copies
     * both into errorCode and errorMsg.
     */
    public static class ErrorConstants {
        /**
         * The final SDK-level errors take -5001 to -5004 and cannot be reassigned.
         */
        public static final Pair<Integer, String> NOT_INITIALIZED = new Pair<>(-5001, "cert sdk not initialized");
        public static final Pair<Integer, String> PARAM_ERROR = new Pair<>(-5002, "param error");
        public static final Pair<Integer, String> ALREADY_VERIFYING = new Pair<>(-5003, "verification already in progress");
        public static final Pair<Integer, String> VERIFY_FAILED = new Pair<>(-5004, "verify failed");

        // The face flow's own errors; BaseCertPresenter.initErrorMessages sets them again with
        // messages in the session's language.
        public static Pair<Integer, String> NETWORK_ERROR = new Pair<>(-1000, "Network error");
        /**
         * Also the fallback status_code in CertHttpClient.parse and the fallback in getErrorCode,
         * so replacing this pair changes those codes as well.
         */
        public static Pair<Integer, String> UNKNOWN_ERROR = new Pair<>(-1001, "Unknown error");
        /**
         * Several codes share one message, e.g. -1000, -1002, -1004 and -1005 all read Network
         * error; only the code tells them apart.
         */
        public static Pair<Integer, String> NETWORK_ERROR_1002 = new Pair<>(-1002, "Network error");
        public static Pair<Integer, String> FACE_LIVE_FAIL = new Pair<>(-1003, "Face verification failed");
        public static Pair<Integer, String> NETWORK_ERROR_1004 = new Pair<>(-1004, "Network error");
        public static Pair<Integer, String> NETWORK_ERROR_1005 = new Pair<>(-1005, "Network error");
        /**
         * Two cancellation codes, -1006 and -1007, carry the same message; callers choose by code.
         */
        public static Pair<Integer, String> USER_CANCEL = new Pair<>(-1006, "Cancelled");
        public static Pair<Integer, String> USER_CANCEL_1007 = new Pair<>(-1007, "Cancelled");
        /**
         * The numbering skips -1008, so codes in this block are not contiguous.
         */
        public static Pair<Integer, String> NO_FACE = new Pair<>(-1009, "No face detected");
        /**
         * The -3000 block holds permission, network, window and photo errors; -3005 has no entry
         * in this class.
         */
        public static Pair<Integer, String> PERMISSION_ERROR = new Pair<>(-3000, "Permission denied");
        public static Pair<Integer, String> NETWORK_ERROR_3001 = new Pair<>(-3001, "Network error");
        public static Pair<Integer, String> MULTI_WINDOW = new Pair<>(-3002, "Not available in multi-window mode");
        public static Pair<Integer, String> PERMISSION_ERROR_3003 = new Pair<>(-3003, "Permission denied");
        public static Pair<Integer, String> NETWORK_ERROR_3004 = new Pair<>(-3004, "Network error");
        public static Pair<Integer, String> PICK_PHOTO_ERROR = new Pair<>(-3006, "Could not pick the photo");
        public static Pair<Integer, String> TAKE_PHOTO_ERROR = new Pair<>(-3007, "Could not take the photo");
        /**
         * Kept apart from ALREADY_VERIFYING (-5003), though both messages speak of a verification
         * that is already running.
         */
        public static Pair<Integer, String> CERT_IS_START = new Pair<>(-4003, "Verification already started");

        // Codes the flow reads with no value known here: numbered from -6001 so they stay clear of the flow's own.
        public static Pair<Integer, String> CAMERA_PERMISSION_DENIED = new Pair<>(-6001, "Camera permission denied");
        public static Pair<Integer, String> DEFAULT_ERROR = new Pair<>(-6002, "Verification failed");
        public static Pair<Integer, String> DEFAULT_WEB_ERROR = new Pair<>(-6003, "Page error");
        public static Pair<Integer, String> DETECT_ERROR = new Pair<>(-6004, "Face detection error");
        public static Pair<Integer, String> ERROR_NO_ACTIVITY = new Pair<>(-6005, "No screen to start from");
        public static Pair<Integer, String> ERROR_PAGE_CLOSED = new Pair<>(-6006, "Page closed");
        public static Pair<Integer, String> LIVE_INTERRUPTED = new Pair<>(-6007, "Face verification interrupted");
        public static Pair<Integer, String> MODEL_FILE_NOT_FOUND = new Pair<>(-6008, "Model file not found");
        public static Pair<Integer, String> MODEL_PATH_ERROR = new Pair<>(-6009, "Model path error");
        public static Pair<Integer, String> MODEL_VERIFY_FAILED = new Pair<>(-6010, "Model check failed");
        public static Pair<Integer, String> NO_MONITOR_ADAPTER = new Pair<>(-6011, "Monitor adapter missing");
        /**
         * CertHttpClient.execute returns this pair when CertManager has no network adapter, before
         * any request is made.
         */
        public static Pair<Integer, String> NO_NETWORK_ADAPTER = new Pair<>(-6012, "Network adapter missing");
        public static Pair<Integer, String> OCR_IMAGE_ERROR = new Pair<>(-6013, "Could not read the image");
        public static Pair<Integer, String> SO_LOAD_FAILED = new Pair<>(-6014, "Native library load failed");
        public static Pair<Integer, String> VIDEO_FILE_MISSING = new Pair<>(-6015, "Video file missing");
        public static Pair<Integer, String> WEB_LOAD_ERROR = new Pair<>(-6016, "Page failed to load");
        public static Pair<Integer, String> INIT_FAILED = new Pair<>(-6017, "Face detection could not start");
        public static Pair<Integer, String> CAMERA_INIT_FAILED = new Pair<>(-6018, "Camera could not start");
        public static Pair<Integer, String> CAMERA_UNSUPPORTED = new Pair<>(-6019, "Camera not supported");
        public static Pair<Integer, String> RESET_FAILED = new Pair<>(-6020, "Face detection could not restart");
        public static Pair<Integer, String> RETRY_EXCEEDED = new Pair<>(-6021, "Too many attempts");
        public static Pair<Integer, String> SDK_DATA_FAILED = new Pair<>(-6022, "Face data error");
        public static Pair<Integer, String> LIVENESS_HANDLE_FAILED = new Pair<>(-6023, "Liveness check could not start");
        public static Pair<Integer, String> VERIFY_HANDLE_FAILED = new Pair<>(-6024, "Face comparison could not start");
        public static Pair<Integer, String> OCR_RESULT_ERROR = new Pair<>(-6025, "Card recognition failed");
        public static Pair<Integer, String> RECORD_FAILED = new Pair<>(-6026, "Video recording failed");
        public static Pair<Integer, String> UPLOAD_FAILED = new Pair<>(-6027, "Upload failed");
        public static Pair<Integer, String> VIDEO_LIVENESS_FAIL = new Pair<>(-6028, "Video verification failed");
        /**
         * The -6001 block runs without gaps up to -6029, so the next free code here is -6030.
         */
        public static Pair<Integer, String> VIDEO_NO_FACE_EXIT = new Pair<>(-6029, "No face in the video");
    }

    /** The code a failed request reports: the network adapter's mapping, else UNKNOWN_ERROR's. */
    public static int getErrorCode(Throwable e) {
        // Looked up on every call; with no adapter the code is 0 and the fallback applies.
        com.ss.android.cert.manager.depend.CertNetworkClient network = com.ss.android.cert.manager.CertManager.getInstance().getNetworkAdapter();
        int code = network != null ? network.checkResponseException(e) : 0;
        // 0 means no mapping: an adapter returning 0 yields -1001 (UNKNOWN_ERROR's first while it
        // is unchanged), while a non-zero mapping such as -7 is returned unchanged.
        return code != 0 ? code : ErrorConstants.UNKNOWN_ERROR.first;
    }
}
