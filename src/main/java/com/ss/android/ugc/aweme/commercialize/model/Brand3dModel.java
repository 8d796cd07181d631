/*
 * Gson model for a 3D brand ad: an int show_baseline, a long preload_time, and a video asset with
 * an alpha channel, each with a plain getter and setter.
 */
package com.ss.android.ugc.aweme.commercialize.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.base.model.UrlModel;

import java.io.Serializable;

import kotlin.Metadata;

@Metadata
public final class Brand3dModel
    implements
        Serializable
{

    /**
     * Primitive int, so a missing show_baseline reads as 0.
     */
    @SerializedName( "show_baseline" )
    private int showBaseline;

    /**
     * Primitive long with no unit fixed here; a missing preload_time reads as 0.
     */
    @SerializedName( "preload_time" )
    private long preloadTime;

    /**
     * 带透明通道的视频素材
     */
    @SerializedName( "alphavideo" )
    private UrlModel alphavideo;

    public final int getShowBaseline()
    {
        return this.showBaseline;
    }

    public final void setShowBaseline(
        int showBaseline )
    {
        this.showBaseline = showBaseline;
    }

    public final long getPreloadTime()
    {
        return this.preloadTime;
    }

    public final void setPreloadTime(
        long preloadTime )
    {
        this.preloadTime = preloadTime;
    }

    public final UrlModel getAlphavideo()
    {
        return this.alphavideo;
    }

    public final void setAlphavideo(
        UrlModel alphavideo )
    {
        this.alphavideo = alphavideo;
    }
}
