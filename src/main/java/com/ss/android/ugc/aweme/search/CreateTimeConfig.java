/*
 * Gson-mapped, serializable display settings holding a font color string and a position, read from
 * the keys font_color and position. Position is a boxed Integer, so it is null rather than 0 when
 * the key is absent.
 */
package com.ss.android.ugc.aweme.search;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class CreateTimeConfig implements Serializable {
    @SerializedName("font_color")
    private String fontColor;
    @SerializedName("position")
    private Integer position;

    public final String getFontColor() {
        return this.fontColor;
    }

    public final void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public final Integer getPosition() {
        return this.position;
    }

    public final void setPosition(Integer position) {
        this.position = position;
    }
}
