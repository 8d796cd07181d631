package com.ss.android.ugc.aweme.musicdsp

import com.ss.android.ugc.aweme.feed.model.Aweme

/**
 * An Aweme with a description field that starts as "dsp_music".
 */
class MDAweme : Aweme() {

    var description: String = "dsp_music"
}
