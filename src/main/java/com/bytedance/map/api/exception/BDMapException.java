/*
 * Checked exception that pairs a string code with the message passed to Exception.
 */
package com.bytedance.map.api.exception;

/**
 * A failure of the map SDK, with the SDK's error code ("2" no image option, "4" image load failed).
 */
public class BDMapException extends Exception {

    /**
     * Final and set only by the constructor; it is null if the caller passes null.
     */
    private final String code;

    public BDMapException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
