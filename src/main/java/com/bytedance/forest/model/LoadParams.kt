package com.bytedance.forest.model

/**
 * What a request asks for besides its url: a gecko channel and the bundle (file) in it.
 */
class LoadParams {
    var channel: String? = null
    var bundle: String? = null
    var waitGeckoUpdate: Boolean = false
}

/** The name the loader's callers build a request's parameters under. */
typealias RequestParams = LoadParams
