package com.ss.android.ugc.aweme.commercialize.button;

import androidx.fragment.app.Fragment;

import com.ss.android.ugc.aweme.ad.base.entrance.AdButtonEntrance;

import kotlin.Metadata;

/**
 * The entrance is looked up per fragment, so callers pass the hosting fragment rather than caching
 * one entrance globally.
 */
@Metadata
public interface IAdButtonService
{
    /**
     * Gets the ad button entrance for the given fragment.
     */
    AdButtonEntrance<Object> getAdButtonEntrance(Fragment fragment);
}
