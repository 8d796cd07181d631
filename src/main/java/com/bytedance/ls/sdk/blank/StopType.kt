/*
 * Lists why a detection task stops (back, end, timeout or jump), and value() maps each one to an
 * integer code.
 */
package com.bytedance.ls.sdk.blank

enum class StopType {
    BACK {
        override fun value(): Int {
            return 0
        }
    },
    END {
        override fun value(): Int {
            return 1
        }
    },
    TIMEOUT {
        override fun value(): Int {
            return 2
        }
    },
    JUMP {
        override fun value(): Int {
            return 3
        }
    };

    abstract fun value(): Int
}
