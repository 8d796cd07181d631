/*
 * Lists encryption algorithms by one-byte identifier; RSA is the only entry.
 */
package com.bytedance.sdk.xbridge.cn.auth.bean

enum class EncryptAlgorithm(
        public val value: Byte
) {
    RSA(0x10.toByte());

    companion object {

    }
}
