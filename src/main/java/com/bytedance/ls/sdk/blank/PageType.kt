/*
 * Lists the three page kinds a detection task can watch, and value() gives each one as a lowercase
 * string.
 */
package com.bytedance.ls.sdk.blank

enum class PageType {
    WEB {
        override fun value(): String {
            return "web"
        }
    },
    LYNX {
        override fun value(): String {
            return "lynx"
        }
    },
    NATIVE {
        override fun value(): String {
            return "native"
        }
    };

    abstract fun value(): String
}
