/*
 * Lists digest algorithms, each identified by a single byte value.
 */
package com.bytedance.sdk.xbridge.cn.auth.bean

enum class DigestAlgorithm(
    public val value: Byte
) {
    SHA256(0x01);

    companion object {

    }
}
