/*
 * Pairs an optional LynxModule class with an optional module instance, both null by default.
 */
package com.bytedance.ies.bullet.lynx.container

import com.zenlafen.jsbridge.LynxModule

class ModuleHolder(
    val moduleClass: Class<out LynxModule>? = null,
    val moduleInstance: Any? = null)
