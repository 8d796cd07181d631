package com.ss.android.ugc.aweme.app.apilimit

object InputEventMonitor {
  private val configs = mutableMapOf<String, AdLinkParams>()
  private val defaultConfig = AdLinkParams()

  /**
   * Returns null for unknown names rather than defaultConfig; configs is never filled in this
   * object.
   */
  fun getConfig(apiName: String): AdLinkParams? {
    val config = configs[apiName]
    if (config != null) {
      return config
    }
    return null
  }
}
