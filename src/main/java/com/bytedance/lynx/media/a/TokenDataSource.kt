/*
 * Gives the player a fetch URL built from a fixed domain with the token as its query string,
 * ignoring the data source map and index it receives.
 */
package com.bytedance.lynx.media.a

import com.ss.ttvideoengine.DataSource

class TokenDataSource : DataSource {
    private val token: String

    private val videoDomain: String

    constructor(token: String, domain: String) {
        this.token = token
        this.videoDomain = domain
    }

    override fun apiForFetcher(dataSources: MutableMap<String, String>, index: Int): String {
        return "https://$videoDomain/?$token"
    }
}
