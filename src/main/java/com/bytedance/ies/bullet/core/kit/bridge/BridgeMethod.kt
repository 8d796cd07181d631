/*
 * Defaults for a container's JSON bridge method: private access, a callback expected,
 * canRunInBackground false and a release with nothing to free; subclasses may override each.
 */
package com.bytedance.ies.bullet.core.kit.bridge

import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.service.base.bridge.IBridgeMethod

/**
 * Base of the container's own JSON bridge methods: made for one container, whose context
 * instances it reads through [contextProviderFactory].
 */
abstract class BridgeMethod(val contextProviderFactory: ContextProviderFactory) : IBridgeMethod {
    override open val access: IBridgeMethod.Access = IBridgeMethod.Access.PRIVATE
    override open val needCallback: Boolean = true

    open fun canRunInBackground(): Boolean = false

    override fun release() {}
}
