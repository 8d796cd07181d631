/*
 * Lists the states of a detection task. BlankManager checks for STOP to decide whether a view
 * needs a new controller, and value() gives an integer code.
 */
package com.bytedance.ls.sdk.blank

enum class TaskStatus {
    NONE {
        override fun value(): Int {
            return 0
        }
    },
    START {
        override fun value(): Int {
            return 2
        }
    },
    LOOPING {
        override fun value(): Int {
            return 1
        }
    },
    STOP {
        override fun value(): Int {
            return 2
        }
    };

    abstract fun value(): Int
}
