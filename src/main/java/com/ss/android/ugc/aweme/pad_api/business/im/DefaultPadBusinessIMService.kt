/*
 * Default IM service whose resize hook leaves the given play-video layout and its size untouched.
 */
package com.ss.android.ugc.aweme.pad_api.business.im

import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity

class DefaultPadBusinessIMService : IPadBusinessIMService {
    override fun resizeAutoPlayViewViewHolderPad(
        activity: FragmentActivity?,
        playVideoLayout: FrameLayout,
        width: Int,
        height: Int
    ) {
    }
}
