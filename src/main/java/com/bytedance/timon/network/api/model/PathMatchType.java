/*
 * Lists the ways a path rule can match. Each has a fixed integer code from 0 to 3, read through
 * getMatchType.
 */
package com.bytedance.timon.network.api.model;

public enum PathMatchType {
    PathMatchTypeAllEqual(0),

    PathMatchTypePathReg(1),

    PathMatchTypeHostReg(2),

    PathMatchTypeHostPathReg(3);

    public final int getMatchType() {
        return matchType;
    }

    private final int matchType;

    PathMatchType(int i) {
        this.matchType = i;
    }
}
