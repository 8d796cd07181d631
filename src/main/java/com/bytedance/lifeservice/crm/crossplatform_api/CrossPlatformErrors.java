/*
 * Gives names to the int result codes, both as constants in ErrorCode and as static methods that
 * return them; many of the methods are aliases for the same value. The outer class forwards a few
 * of them, and neither class can be instantiated.
 */
package com.bytedance.lifeservice.crm.crossplatform_api;

/**
 * Result codes the bridge methods hand back to pages: 1 success, 0 failure, negative codes for
 * the kind of error.
 */
public final class CrossPlatformErrors {
    private CrossPlatformErrors() {
    }

    public static int failureCode() {
        return ErrorCode.FAILURE;
    }

    public static int getFailureCode() {
        return ErrorCode.FAILURE;
    }

    public static int invalidParamCode() {
        return ErrorCode.INVALID_PARAM;
    }

    public static int unknown() {
        return ErrorCode.UNKNOWN;
    }

    /**
     * Being static final ints, these values are inlined by javac into their callers, so changing
     * one requires recompiling those callers.
     */
    public static final class ErrorCode {
        public static final int SUCCESS = 1;
        public static final int FAILURE = 0;
        public static final int UNKNOWN = -1;
        public static final int CONTAINER_ERROR = -2;
        public static final int INVALID_PARAM = -3;
        public static final int MISSING_PARAM = -4;
        public static final int FILE_PARSING_ERROR = -5;
        public static final int UPLOAD_FAIL = -6;
        public static final int CANCELLED = -7;

        private ErrorCode() {
        }

        public static int successCode() {
            return SUCCESS;
        }

        /**
         * failureCode, getFailureCode, failCode, failed, getFailedCode and getErrorCode all return
         * FAILURE, 0, not a negative error code.
         */
        public static int failureCode() {
            return FAILURE;
        }

        public static int getFailureCode() {
            return FAILURE;
        }

        public static int failCode() {
            return FAILURE;
        }

        public static int failed() {
            return FAILURE;
        }

        public static int getFailedCode() {
            return FAILURE;
        }

        public static int getErrorCode() {
            return FAILURE;
        }

        /**
         * An exception maps to UNKNOWN, -1.
         */
        public static int exceptionCode() {
            return UNKNOWN;
        }

        public static int containerErrorCode() {
            return CONTAINER_ERROR;
        }

        /**
         * A missing context counts as a container error, -2.
         */
        public static int contextMissing() {
            return CONTAINER_ERROR;
        }

        public static int invalidParamCode() {
            return INVALID_PARAM;
        }

        public static int missingParamCode() {
            return MISSING_PARAM;
        }

        public static int cancelled() {
            return CANCELLED;
        }
    }
}
