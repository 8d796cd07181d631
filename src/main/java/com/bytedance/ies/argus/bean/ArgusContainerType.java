/*
 * Maps the two container kinds to lowercase strings through getValue; for example, LYNX gives
 * "lynx".
 */
package com.bytedance.ies.argus.bean;

@kotlin.Metadata
public enum ArgusContainerType {
    WEB("web"),
    LYNX("lynx");

    private final String value;

    ArgusContainerType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
