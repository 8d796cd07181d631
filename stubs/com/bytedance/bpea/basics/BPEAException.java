// Stand-in for the privacy-policy SDK's exception (not in the repo or a registry): a guarded API
// entry refused the call, with a code and a message.
package com.bytedance.bpea.basics;

public class BPEAException extends Exception {
    private final int errorCode;
    private final String msg;

    public BPEAException(int errorCode, String msg) {
        super(msg);
        this.errorCode = errorCode;
        this.msg = msg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMsg() {
        return msg;
    }
}
