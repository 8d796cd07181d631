/*
 * Maps the two config scopes to short keys through getStr; for example, CONTAINER_CONFIG gives
 * "container".
 */
package com.bytedance.ies.argus.repository;

@kotlin.Metadata
public enum ArgusConfigType {
    GLOBAL_CONFIG("global"),
    CONTAINER_CONFIG("container");

    private final String str;

    ArgusConfigType(String str) {
        this.str = str;
    }

    public final String getStr() {
        return str;
    }
}
