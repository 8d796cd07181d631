/*
 * Carries a downloader error code with either a message or a wrapped cause, so handlers can branch
 * on the number and still read the text or the original exception.
 */
package com.ss.android.socialbase.downloader.exception;

/**
 * A failed download: the downloader's error code and what went wrong.
 */
public class BaseException extends Exception {
    private final int errorCode;

    public BaseException(int errorCode, String errMsg) {
        super(errMsg);
        this.errorCode = errorCode;
    }

    public BaseException(int errorCode, Throwable e) {
        super(e);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        // With the cause constructor, getMessage returns the cause's toString, so the cause's
        // class and message appear here.
        return "BaseException{errorCode=" + errorCode + ", " + getMessage() + "}";
    }
}
