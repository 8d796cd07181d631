/*
 * Holds four string fields, each empty by default; VideoComposer stores one instance through
 * mob().
 */
package com.ss.android.ugc.aweme.services.social.composer.slabs

import com.ss.android.ugc.aweme.services.social.composer.Slab

/**
 * 埋点
 *
 */
class Mob : Slab {
    var contentSource: String = ""

    var contentType: String = ""

    var shootWay: String = ""

    var enterFrom: String = ""

}
