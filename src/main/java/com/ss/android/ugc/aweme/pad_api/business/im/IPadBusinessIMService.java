/*
 * Declares one pad IM hook that resizes an autoplay view holder's container within an activity to
 * a given width and height.
 */
package com.ss.android.ugc.aweme.pad_api.business.im;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import kotlin.Metadata;

@Metadata
public interface IPadBusinessIMService {
    void resizeAutoPlayViewViewHolderPad(FragmentActivity activity, FrameLayout container, int width, int height);
}
