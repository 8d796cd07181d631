/*
 * Gson-mapped, serializable record of a user's special state: an integer code plus title and
 * content strings, all public.
 */
package com.ss.android.ugc.aweme.profile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserSpecialStateStruct implements Serializable {
    @SerializedName("special_state")
    public int specialState;
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
}
