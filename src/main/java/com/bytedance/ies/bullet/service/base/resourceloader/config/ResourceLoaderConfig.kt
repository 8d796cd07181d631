// Stands in for the bullet container SDK's resource loader config (package host, region, url
// patterns, app and device ids, offline-package config, CDN downloader, network hook); the resource
// loader itself is not in the build, so the config is only held.
package com.bytedance.ies.bullet.service.base.resourceloader.config

/**
 * Immutable bundle of loader settings. Host, region and app version may be null, while the prefix
 * list, app id, did and default offline-package config are required. The map of further offline
 * configs and the dependers may be null.
 */
class ResourceLoaderConfig(
    val host: String?,
    val region: String?,
    val prefixList: List<String>,
    val appId: String,
    val appVersion: String?,
    val did: String,
    val dftGeckoCfg: GeckoConfig,
    val geckoConfigs: Map<String, GeckoConfig>?,
    val cdnDownloadDepender: ICdnDownloadDepender?,
    val loaderDepender: Any?,
    val geckoNetworkImpl: Any?
)
