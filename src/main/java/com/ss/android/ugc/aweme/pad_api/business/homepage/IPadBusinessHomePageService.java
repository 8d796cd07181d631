/*
 * Declares homepage hooks for two optional pad tabs, a movie tab and a VS center tab: fragment
 * factories, display names, visibility checks and entry-event logging with enter method, previous
 * page and source.
 */
package com.ss.android.ugc.aweme.pad_api.business.homepage;

import androidx.fragment.app.Fragment;

import kotlin.Metadata;

@Metadata
public interface IPadBusinessHomePageService {
    Fragment createPadMovieTab();

    Fragment createVSCenterTab();

    String getPadMovieTabName();

    String getPadVSCenterName();

    boolean isShowPadMovieTab();

    int isShowVSCenterTab();

    void mobEnterPadMovieTab(String enterMethod, String prePage, String enterFrom);

    void mobEnterVSCenterTab(String enterMethod, String prePage, String enterFrom);
}
