/*
 * Holds two server-sent second counts for a brand cooperation ad: how long the brand video plays
 * and how long the video stays frozen. Each getter first returns the PatchProxy result when that
 * is supported, and otherwise turns a null field into 0. Setters store whatever they are given,
 * null included.
 */
package com.ss.android.ugc.aweme.commercialize.model;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.Metadata;

@Metadata
public final class BrandCooperationConfig
    implements
        Serializable
{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Boxed, so a missing key leaves null in the field; getBrandVideoPlaySeconds hides that null
     * from callers.
     */
    @SerializedName( "brand_video_play_seconds" )
    private Integer brandVideoPlaySeconds;
    @SerializedName( "video_frozen_seconds" )
    private Integer videoFrozenSeconds;

    public final void setBrandVideoPlaySeconds(
        Integer brandVideoPlaySeconds )
    {
        this.brandVideoPlaySeconds = brandVideoPlaySeconds;
    }

    public final Integer getBrandVideoPlaySeconds()
    {
        // When the proxy reports isSupported, its result is returned and the null-to-zero mapping
        // below is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy( new Object[]{}, this, changeQuickRedirect, false, 26356 );
        if( proxyResult.isSupported )
        {
            return (Integer)proxyResult.result;
        }

        // For example, JSON without brand_video_play_seconds leaves null here and gives 0 to the
        // caller, while a stored 5 comes back as 5.
        return this.brandVideoPlaySeconds == null ? Integer.valueOf( 0 ) : this.brandVideoPlaySeconds;
    }

    public final void setVideoFrozenSeconds(
        Integer videoFrozenSeconds )
    {
        this.videoFrozenSeconds = videoFrozenSeconds;
    }

    public final Integer getVideoFrozenSeconds()
    {
        PatchProxyResult proxyResult = PatchProxy.proxy( new Object[]{}, this, changeQuickRedirect, false, 26355 );
        if( proxyResult.isSupported )
        {
            return (Integer)proxyResult.result;
        }

        // Maps null to 0 in the same way, so a missing video_frozen_seconds reads as 0 seconds.
        return this.videoFrozenSeconds == null ? Integer.valueOf( 0 ) : this.videoFrozenSeconds;
    }

}
