/*
 * A process-wide object whose configs map is a plain LinkedHashMap with no locking; lookups match
 * the api name exactly, case included.
 */
package com.ss.android.ugc.aweme.app.apilimit

object ApiConfigManager {
  private val configs = mutableMapOf<String, ApiConfig>()
  private val defaultConfig = ApiConfig()

  /**
   * Returns null for unknown names rather than defaultConfig; configs is never filled in this
   * object.
   */
  fun getConfig(apiName: String): ApiConfig? {
    val config = configs[apiName]
    if (config != null) {
      return config
    }
    return null
  }
}
