/*
 * Lists verification kinds, each tagged with an integer type code.
 */
package com.bytedance.sdk.xbridge.cn.auth.bean

enum class TASMVerifyType(
        public val type: Int
) {
    SIGN(978000000),
    URL(347294400);

    companion object {

    }
}
