/*
 * Lists the reasons passed to triggerTask (loop, finish or back), each with an integer code.
 */
package com.bytedance.ls.sdk.blank

enum class TriggerType {
    LOOP {
        override fun value(): Int {
            return 0
        }
    },
    FINISH {
        override fun value(): Int {
            return 1
        }
    },
    BACK {
        override fun value(): Int {
            return 2
        }
    };

    abstract fun value(): Int
}
