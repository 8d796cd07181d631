/*
 * Builds a new cut view or display view for the given context on each call. Most calls on these
 * views do nothing until setProxy is called on them.
 */
package com.ss.android.ugc.aweme.services.cutvideo

import android.content.Context

/**
 * @Package: com.ss.android.ugc.aweme.services.cutvideo
 * @ClassName: CutVideoServiceDefault
 * @Description: ICutVideoService default
 */
class CutVideoServiceDefault : ICutVideoService{

    override fun getCutVideoView(context: Context): CutVideoView {
        return CutVideoView(context)
    }

    override fun getDisplayVideoView(context: Context): DisplayVideoView {
        return DisplayVideoView(context)
    }
}
