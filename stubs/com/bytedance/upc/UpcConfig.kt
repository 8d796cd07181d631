// Stands in for the privacy-center SDK's configuration (absent here): the privacy target that
// status changes are filed under, built with its Builder.
package com.bytedance.upc

class UpcConfig private constructor(val privacyTarget: String?) {

    class Builder {
        private var privacyTarget: String? = null

        fun setPrivacyTarget(target: String?): Builder = apply { privacyTarget = target }

        fun build(): UpcConfig = UpcConfig(privacyTarget)
    }
}
