/*
 * Serializable Gson model with two public fields, an avatar icon as a UrlModel and a title string,
 * read and written directly with no accessors.
 */
package com.ss.android.ugc.aweme.commercialize.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.base.model.UrlModel;

import java.io.Serializable;

public class DouPlusLinkData
    implements
        Serializable
{

    /**
     * avatar_icon
     */
    @SerializedName( "avatar_icon" )
    public UrlModel avatarIcon;
    /**
     * title
     */
    @SerializedName( "title" )
    public String title;
}
