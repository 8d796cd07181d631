/*
 * Names the two music click areas, title and icon; each constant carries a fixed string that
 * getAREA returns.
 */
package com.ss.android.ugc.aweme.commercialize.constants;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

import kotlin.Metadata;

@Metadata
public enum MusicClickArea
{
    TITLE("music_title"),
    ICON("music_icon");

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The string given in the constant's declaration, for example music_title for TITLE.
     */
    private final String AREA;

    MusicClickArea(String areaStr)
    {
        this.AREA = areaStr;
    }

    public final String getAREA()
    {
        return this.AREA;
    }
}
