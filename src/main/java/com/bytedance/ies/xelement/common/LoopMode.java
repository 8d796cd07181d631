/*
 * Looping modes for a player, each carrying a lowercase label from getDesc, for example "order"
 * for ORDER.
 */
package com.bytedance.ies.xelement.common;

@kotlin.Metadata
public enum LoopMode {
    SINGLE("single"),
    ORDER("order"),
    LIST("list");

    private final java.lang.String desc;

    private LoopMode(java.lang.String desc)
    {
        this.desc = desc;
    }

    public final java.lang.String getDesc()
    {
        return this.desc;
    }
}
