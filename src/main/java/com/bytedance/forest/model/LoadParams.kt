/*
 * Carries per-request options into Request, which turns a null channel or bundle into an empty
 * string, and the gecko lookup then fails.
 */
package com.bytedance.forest.model

/**
 * What a request asks for besides its url: a gecko channel and the bundle (file) in it.
 */
class LoadParams {
    var channel: String? = null
    var bundle: String? = null
    var waitGeckoUpdate: Boolean = false

    /** Whether the request is for a Lynx page's server-side-rendered data. */
    private var lynxSSR: Boolean = false

    fun setLynxSSR(isLynxSSR: Boolean) {
        lynxSSR = isLynxSSR
    }
}

/** The name the loader's callers build a request's parameters under. */
typealias RequestParams = LoadParams
