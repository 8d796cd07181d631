package com.bytedance.forest.model

/**
 * A loader's settings: the CDN host and the gecko access key it reads from (none: no offline lookup).
 */
class LoaderConfig(val host: String, val geckoConfig: GeckoConfig?)
