/*
 * Two versions, OLD and NEW, each mapped to a lowercase string that getStrValue returns.
 */
package com.bytedance.ies.argus.api.params;

@kotlin.Metadata
public enum SignBlockVersion {
    OLD("old"),
    NEW("new");
    
    private final String strValue;

    SignBlockVersion(String strValue) {
        this.strValue = strValue;
    }

    public final String getStrValue() {
        return this.strValue;
    }
}
