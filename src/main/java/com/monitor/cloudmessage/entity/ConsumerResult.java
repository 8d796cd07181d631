/*
 * Carries a success flag, an error message and a map of extra string parameters; the constructor
 * is private, so build is the only way to create one.
 */
package com.monitor.cloudmessage.entity;

import java.util.HashMap;

public class ConsumerResult {
    private boolean mIsSuccess;
    private String mErrMsg;
    private HashMap<String, String> specificParams;

    private ConsumerResult(boolean mIsSuccess, String mErrMsg, HashMap<String, String> specificParams) {
        this.mIsSuccess = mIsSuccess;
        this.mErrMsg = mErrMsg;
        this.specificParams = specificParams;
    }

    public boolean isSuccess() {
        return mIsSuccess;
    }

    public String getErrMsg() {
        return mErrMsg;
    }

    public HashMap<String, String> getSpecificParams() {
        return specificParams;
    }

    /**
     * Stores the values exactly as given with no checks, so a null message or null map is kept as
     * null.
     */
    public static ConsumerResult build(boolean isSuccess, String errMsg, HashMap<String, String> specificParams) {
        return new ConsumerResult(isSuccess, errMsg, specificParams);
    }

}
