/*
 * Gson model for the display style of a search ad. It holds an icon, title, source and
 * description, the button text before and after a click, a list of product entries, a video cut
 * type and a live product card. Every field is private, with a getter and setter that store and
 * return the value unchanged. Only videoCutType has a starting value; the rest begin null.
 */
package com.ss.android.ugc.aweme.commercialize.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.base.model.UrlModel;

import java.io.Serializable;
import java.util.List;

import kotlin.Metadata;

@Metadata
public final class AdSearchOutflowStyleInfo
    implements
        Serializable
{

    /**
     * icon
     */
    @SerializedName( "button_icon" )
    private UrlModel buttonIcon;

    @SerializedName( "title" )
    private String title;

    @SerializedName( "source" )
    private String source;

    @SerializedName( "desc" )
    private String desc;

    /**
     * 按钮文字
     */
    @SerializedName( "button_text" )
    private String buttonText;

    /**
     * Maps clicked_button_text and is held apart from buttonText, so the two can carry different
     * labels.
     */
    @SerializedName( "clicked_button_text" )
    private String clickedButtonText;

    /**
     * Each element is an AdSearchProductInfo; the list is null, not empty, when the key is
     * missing.
     */
    @SerializedName( "product_infos" )
    private List< AdSearchProductInfo > productInfos;

    /**
     * Boxed Integer, so setVideoCutType(null) can clear it, and callers that unbox the getter's
     * result must check for null.
     */
    @SerializedName( "video_cut_type" )
    private Integer videoCutType;

    /**
     * Nested card object, left null when live_product_card is absent.
     */
    @SerializedName( "live_product_card" )
    private LiveProductCard liveProductCard;

    /**
     * Presets only videoCutType, to 0; every other field starts null.
     */
    public AdSearchOutflowStyleInfo()
    {
        this.videoCutType = 0;
    }

    /**
     * 按钮图标icon
     */
    public final UrlModel getButtonIcon()
    {
        return this.buttonIcon;
    }

    public final void setButtonIcon(
        UrlModel buttonIcon )
    {
        this.buttonIcon = buttonIcon;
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

    public final String getDesc()
    {
        return this.desc;
    }

    public final void setDesc(
        String desc )
    {
        this.desc = desc;
    }

    public final String getButtonText()
    {
        return this.buttonText;
    }

    public final void setButtonText(
        String buttonText )
    {
        this.buttonText = buttonText;
    }

    public final String getClickedButtonText()
    {
        return this.clickedButtonText;
    }

    public final void setClickedButtonText(
        String clickedButtonText )
    {
        this.clickedButtonText = clickedButtonText;
    }

    public final List< AdSearchProductInfo > getProductInfos()
    {
        return this.productInfos;
    }

    public final void setProductInfos(
        List< AdSearchProductInfo > productInfos )
    {
        this.productInfos = productInfos;
    }

    /**
     * Returns the stored box as is: 0 after construction, but null once it has been set to null.
     */
    public final Integer getVideoCutType()
    {
        return this.videoCutType;
    }

    public final void setVideoCutType(
        Integer videoCutType )
    {
        this.videoCutType = videoCutType;
    }

    public final LiveProductCard getLiveProductCard()
    {
        return this.liveProductCard;
    }

    public final void setLiveProductCard(
        LiveProductCard liveProductCard )
    {
        this.liveProductCard = liveProductCard;
    }
}
