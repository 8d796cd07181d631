/*
 * Kinds of player chosen through PlayerController.setPlayerType, each carrying a lowercase label
 * from getDesc, for example "short" for SHORT.
 */
package com.bytedance.ies.xelement.common;

@kotlin.Metadata
public enum PlayerType {
    DEFAULT("default"),
    SHORT("short"),
    LIGHT("light");

    private final java.lang.String desc;

    private PlayerType(java.lang.String desc)
    {
        this.desc = desc;
    }

    public final java.lang.String getDesc()
    {
        return this.desc;
    }
}
