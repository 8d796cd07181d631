/*
 * Two detection modes, each with a fixed integer from value(): DETECT gives 0 and RE_DETECT gives
 * 1.
 */
package com.bytedance.lifeservice.crm.utils

enum class BlankDetectType {

    DETECT {
        override fun value() = 0
    },

    RE_DETECT {
        override fun value() = 1
    };

    abstract fun value(): Int
}
