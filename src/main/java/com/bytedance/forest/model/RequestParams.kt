package com.bytedance.forest.model

/**
 * What a request asks for besides its url: a gecko channel and the bundle (file) in it.
 */
class RequestParams {
    var channel: String? = null
    var bundle: String? = null
    var waitGeckoUpdate: Boolean = false
}
