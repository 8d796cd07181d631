/*
 * Carries an error code, an error message and a success flag for subclasses.
 */
package com.ss.android.bytedcert.upload.base;

public class ResponseHeader {
    protected int errorCode;
    protected String errorMsg;
    protected boolean success;
}
