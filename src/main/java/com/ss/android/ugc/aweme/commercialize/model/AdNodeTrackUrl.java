/*
 * Serializable Gson model that pairs a list of tracking URLs with an integer percent; both are
 * public fields used directly.
 */
package com.ss.android.ugc.aweme.commercialize.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AdNodeTrackUrl
    implements
        Serializable
{
    /**
     * url地址列表
     */
    @SerializedName( "url_list" )
    public List< String > urlList;
    /**
     * 百分比
     */
    @SerializedName( "percent" )
    public int percent;
}
