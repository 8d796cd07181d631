// Stands in for the bullet container SDK's monitor config (container name and business tag).
package com.bytedance.ies.bullet.service.base

/**
 * Can only be built through Builder, since the constructor is private; a field left unset on the
 * builder stays null.
 */
class MonitorConfig private constructor(val containerName: String?, val bizTag: String?) {
    class Builder {
        private var containerName: String? = null
        private var bizTag: String? = null

        /**
         * Setters return the builder, so calls chain.
         */
        fun containerName(name: String) = apply { containerName = name }

        fun bizTag(tag: String) = apply { bizTag = tag }

        fun build() = MonitorConfig(containerName, bizTag)
    }
}
