/*
 * Subclasses the platform QR code model and holds an optional wrapped instance.
 */
package com.ss.android.ugc.effectmanager.effect.model.template

import com.ss.ugc.effectplatform.model.EffectQRCode

open class EffectQRCodeTemplate(@Transient val kQrcode: EffectQRCode? = null) : EffectQRCode() {
}
