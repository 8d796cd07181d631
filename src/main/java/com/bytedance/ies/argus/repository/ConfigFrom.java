/*
 * Names three config sources, each with a lowercase label from getStrValue; for example, GECKO
 * gives "gecko".
 */
package com.bytedance.ies.argus.repository;

@kotlin.Metadata
public enum ConfigFrom {
    EMPTY("empty"),
    SETTING("setting"),
    GECKO("gecko");

    private final String strValue;

    ConfigFrom(String strValue) {
        this.strValue = strValue;
    }

    public final String getStrValue() {
        return strValue;
    }
}
