/*
 * WebKitView fetches a bid's implementation from ServiceCenter and calls createBridges once per
 * view, keying the methods by name.
 */
package com.bytedance.ies.bullet.core.kit.service

import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.service.base.bridge.IGenericBridgeMethod

/** Gives a bid's containers their bridge methods, made for the container whose instances [providerFactory] holds. */
interface IBridgeService {
    fun createBridges(providerFactory: ContextProviderFactory): List<IGenericBridgeMethod>
}
