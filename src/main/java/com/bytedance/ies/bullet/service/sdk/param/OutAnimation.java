// Stands in for the bullet container SDK's exit animation choice of a page (value as written in a
// schema, and an older alias).
package com.bytedance.ies.bullet.service.sdk.param;

/**
 * Each constant pairs its schema text with an alias; both constants pass null, so getAliasValue
 * returns null for each of them.
 */
public enum OutAnimation {
    BOTTOM("bottom", null),
    RIGHT("right", null);

    private final String value;
    private final String aliasValue;

    OutAnimation(String value, String aliasValue) {
        this.value = value;
        this.aliasValue = aliasValue;
    }

    public String getValue() {
        return value;
    }

    public String getAliasValue() {
        return aliasValue;
    }
}
