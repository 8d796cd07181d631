/*
 * Per-bid factory, registered through AnnieXDebugConfig.registerServiceProvider. A getter returns
 * null unless a subclass overrides it.
 */
package com.bytedance.android.anniex.base.service

import com.bytedance.android.anniex.ability.service.IAnnieXLifecycleConfigService

/** The services a bid's AnnieX containers use; a provider overrides those it supplies (none by default). */
open class AnnieXServiceProvider {
    open fun createIAnnieXLifecycleConfigService(): IAnnieXLifecycleConfigService? = null
}
