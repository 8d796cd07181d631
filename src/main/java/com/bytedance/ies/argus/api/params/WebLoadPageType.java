/*
 * Two page categories for web loads, each paired with a string from getStrValue, such as
 * "grey_secLink".
 */
package com.bytedance.ies.argus.api.params;

@kotlin.Metadata
public enum WebLoadPageType {
    WHITE_INNER("white_inner"),
    GREY_SEC_LINK("grey_secLink");
    
    private final String strValue;

    WebLoadPageType(String strValue) {
        this.strValue = strValue;
    }

    public final String getStrValue() {
        return this.strValue;
    }
}
