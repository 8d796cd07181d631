/*
 * Neutral defaults for feed layout behaviour: landscape judgement echoes its input, the adjust and
 * layout hooks do nothing, and video repositioning reports false.
 */
package com.ss.android.ugc.aweme.pad_api.business.feed

import android.content.res.Configuration
import android.view.View

class DefaultPadBusinessFeedService : IPadBusinessFeedService {
    override fun judgeIsLandScape(judgeIsLandScape: Boolean?): Boolean? {
        // A null input comes back as null.
        return judgeIsLandScape
    }
    override fun adjustLabelViewParams(labelView: View?, adjustViewParams: () -> Unit) {}
    override fun setDetailFragmentPanelLayout(
        detailContainer: View?,
        configuration: Configuration
    ) {}
    /**
     * The update callback is never invoked here.
     */
    override fun updateVideoViewPosition(updatePosition: () -> Unit): Boolean {
        return false
    }
}
