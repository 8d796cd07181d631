/*
 * Base for a verification step with a title and message; extra defaults to empty.
 */
package com.bytedance.bdturing;

public abstract class VerifyStep {
    public abstract String getTitle();
    public abstract String getMessage();
    public String getExtra() {
        return "";
    };
}
