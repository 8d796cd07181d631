/*
 * Common shape for the reason enums: a numeric code plus a readable text.
 */
package com.bytedance.ies.argus.bean;

@kotlin.Metadata
public interface VerifyReason {

    int getCode();

    String getStrValue();
}
