/*
 * Names how a container was created. Each constant carries a lowercase string form, for example
 * View gives "view".
 */
package com.bytedance.ies.argus.api.params;

@kotlin.Metadata
public enum ArgusContainerCreateType {
    Activity("activity"),
    View("view");
    
    private final String strValue;

    ArgusContainerCreateType(String strValue) {
        this.strValue = strValue;
    }

    public final String getStrValue() {
        return this.strValue;
    }
}
