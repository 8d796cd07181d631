/*
 * Holds a btm value and its two predecessors, each nullable and defaulting to null.
 */
package com.bytedance.ies.ugc.aweme.track.btm.info

data class BTMInfo(val btm: String? = null, val preBtm: String? = null, val ppreBtm: String? = null)
