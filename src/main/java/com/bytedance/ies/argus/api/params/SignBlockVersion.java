package com.bytedance.ies.argus.api.params;

@kotlin.Metadata
public enum SignBlockVersion {
    OLD("old"),
    NEW("new");
    
    private final String strValue;

    SignBlockVersion(String str) {
        this.strValue = str;
    }

    public final String getStrValue() {
        return this.strValue;
    }
}
