/*
 * Gson model for one product entry of a search ad: an image, title, source, a web link with its
 * page title, an open URL, and microAppUrl under the mp_url key. Six of its seven fields are
 * strings, and the image is a UrlModel. None has a default, so each stays null until it is set or
 * parsed.
 */
package com.ss.android.ugc.aweme.commercialize.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.base.model.UrlModel;

import java.io.Serializable;

import kotlin.Metadata;

@Metadata
public final class AdSearchProductInfo
    implements
        Serializable
{

    /**
     * 图片资源
     */
    @SerializedName( "image_url" )
    private UrlModel imageUrl;

    @SerializedName( "title" )
    private String title;

    @SerializedName( "source" )
    private String source;

    /**
     * 外链地址
     */
    @SerializedName( "web_url" )
    private String webUrl;

    /**
     * Kept apart from webUrl under open_url; nothing here chooses between the two links, so
     * callers decide which one to use.
     */
    @SerializedName( "open_url" )
    private String openUrl;

    /**
     * Web页面标题
     */
    @SerializedName( "web_title" )
    private String webTitle;

    public final UrlModel getImageUrl()
    {
        return this.imageUrl;
    }

    public final void setImageUrl(
        UrlModel imageUrl )
    {
        this.imageUrl = imageUrl;
    }

    public final String getTitle()
    {
        return this.title;
    }

    public final void setTitle(
        String title )
    {
        this.title = title;
    }

    public final String getSource()
    {
        return this.source;
    }

    public final void setSource(
        String source )
    {
        this.source = source;
    }

    public final String getWebUrl()
    {
        return this.webUrl;
    }

    public final void setWebUrl(
        String webUrl )
    {
        this.webUrl = webUrl;
    }

    public final String getOpenUrl()
    {
        return this.openUrl;
    }

    public final void setOpenUrl(
        String openUrl )
    {
        this.openUrl = openUrl;
    }

    public final String getWebTitle()
    {
        return this.webTitle;
    }

    public final void setWebTitle(
        String webTitle )
    {
        this.webTitle = webTitle;
    }

    /**
     * Declared after the accessors but filled the same way as the other fields, from the mp_url
     * key.
     */
    @SerializedName( "mp_url" )
    private String microAppUrl;

    public final String getMicroAppUrl()
    {
        return microAppUrl;
    }

    public final void setMicroAppUrl(
        String microAppUrl )
    {
        this.microAppUrl = microAppUrl;
    }
}
