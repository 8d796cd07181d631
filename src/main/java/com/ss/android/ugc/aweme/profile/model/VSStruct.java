/*
 * Gson-mapped, serializable settings block holding two schema strings, light and deep background
 * colour strings, a show count, account and live type codes, notice and description text, and a
 * flag for an original-music tab. Field names match their JSON keys exactly.
 */
package com.ss.android.ugc.aweme.profile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VSStruct implements Serializable {
    /**
     * These constants are named for account_type values, but nothing in this class checks the
     * field against them.
     */
    public static final int ACCOUNT_TYPE_OFFICIAL = 1;
    public static final int ACCOUNT_TYPE_STAR = 2;

    @SerializedName("banner_schema")
    public String banner_schema;
    @SerializedName("show_info_schema")
    public String show_info_schema;
    @SerializedName("light_background_colour")
    public String light_background_colour;
    @SerializedName("deep_background_colour")
    public String deep_background_colour;
    /**
     * Int and boolean fields fall back to 0 and false when their key is absent.
     */
    @SerializedName("show_count")
    public int show_count;
    @SerializedName("account_type")
    public int account_type;
    @SerializedName("live_type")
    public int live_type;
    @SerializedName("notice")
    public String notice;
    @SerializedName("desc")
    public String desc;
    @SerializedName("show_original_music_tab")
    public boolean show_original_music_tab;
}
