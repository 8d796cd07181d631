/*
 * Slab that Canvas.segment() appends to segments; it holds a millisecond time range and a path.
 */
package com.ss.android.ugc.aweme.services.social.composer.slabs

import com.ss.android.ugc.aweme.services.social.composer.Slab

class Segment : Slab {
    /**
     *  相对视频开始ms
     *
     */
    var timeFrom: Long = 0
    
    /**
     * 相对视频结束ms
     */
    var timeTo: Long = -1
    
    var path: String = ""
}
