// Stands in for the privacy-center SDK's lifecycle service contract (absent here): what a module
// does when the SDK initialises and starts it.
package com.bytedance.upc

import android.content.Context

interface IUpcLifecycleService {
    fun init(context: Context, configuration: UpcConfig)

    fun start(packageName: String?, mm: String?)

    fun priority(): Int
}
