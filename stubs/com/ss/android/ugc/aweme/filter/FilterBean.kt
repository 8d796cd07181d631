// Stands in for the video tools SDK's filter model (absent): one filter with its ids, folder and
// names, the fields the filter helpers read and set.
package com.ss.android.ugc.aweme.filter

open class FilterBean {
    var id: Int = 0
    var resId: String? = null
    var filterFolder: String? = null
    var enName: String? = null
    var name: String? = null
}
