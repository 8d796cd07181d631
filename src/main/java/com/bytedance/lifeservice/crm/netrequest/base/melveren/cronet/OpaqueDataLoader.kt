/*
 * Exposes OpaqueCertificateStore's opaque data list as a no-argument function.
 */
package com.bytedance.lifeservice.crm.netrequest.base.melveren.cronet

internal object OpaqueDataLoader : () -> ArrayList<ByteArray>? {
    override fun invoke(): ArrayList<ByteArray>? {
        return OpaqueCertificateStore.getOpaqueDataList()
    }
}
