/*
 * Base for Lynx init hooks; subclasses override getServiceMap to supply class-keyed services and
 * initialize for extra setup.
 */
package com.bytedance.ies.bullet.lynx.init

import android.app.Application
import com.zenlafen.tasm.INativeLibraryLoader

/**
 * Init base.
 */
abstract class LynxInitBase {

    private var serviceMap: Map<Class<*>, Any>? = null

    open fun getServiceMap(): Map<Class<*>, Any>? {
        return serviceMap
    }

    /**
     * 补充其他可能的初始化回调
     */
    open fun initialize(
        context: Application,
        loader: INativeLibraryLoader?
    ) {}
}
