// Stands in for the bullet container SDK's offline-package config: access key, offline folder name
// and the offline-package depender.
package com.bytedance.ies.bullet.service.base.resourceloader.config

/**
 * Immutable holder; the access key and depender may be null, but the offline folder name may not.
 */
class GeckoConfig(val accessKey: String?, val offlineDir: String, val depender: Any?)
