/*
 * Serializable Gson model that carries one string read from the site_id key.
 */
package com.ss.android.ugc.aweme.commercialize.feed.preload;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.Metadata;

@Metadata
public final class PreloadData
    implements
        Serializable
{
    @SerializedName( "site_id" )
    private String siteId;

    public PreloadData()
    {
        // Starts as the empty string rather than null; setSiteId stores any value, null included,
        // without a check.
        this.siteId = "";
    }

    public final String getSiteId()
    {
        return this.siteId;
    }

    public final void setSiteId(
        String siteId )
    {
        this.siteId = siteId;
    }
}
