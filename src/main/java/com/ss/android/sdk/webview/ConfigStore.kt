/*
 * Keeps one shared two-level string map; getInstance always returns the same instance, which
 * SingletonHolder creates on first access.
 */
package com.ss.android.sdk.webview

/**
 *  configStore是用来存储各种配置的
 */

class ConfigStore private constructor() {

    private object SingletonHolder {
        val instance = ConfigStore()
    }

    val store: HashMap<String, HashMap<String, String>> = HashMap()

    companion object {
        fun getInstance() = SingletonHolder.instance
    }
}
