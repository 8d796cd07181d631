/*
 * Three quality levels, each carrying a lowercase label from getDesc, for example "good" for GOOD.
 */
package com.bytedance.ies.xelement.defaultimpl.player.engine.api.common;

@kotlin.Metadata
public enum Quality {
    EXCELLENT("excellent"),
    GOOD("good"),
    REGULAR("regular");

    private final java.lang.String desc;

    private Quality(java.lang.String desc)
    {
        this.desc = desc;
    }

    public final java.lang.String getDesc()
    {
        return this.desc;
    }
}
