package com.bytedance.android.sdk.bdticketguard.key

import android.util.Base64
import net.bytedance.zdplib.Delta
import java.security.KeyPair
import java.security.interfaces.ECPublicKey
import java.util.Arrays

/**
 * Ec Ticket Key.
 *
 * @param isEnabled Whether the key is enabled.
 * @param keyPair EC Key Pair.
 * @param token Ticket token, may be null.
 * @param secret Ticket secret, may be null.
 */
class EcTicketKey(
    isEnabled: Boolean,
    val keyPair: KeyPair,
    var token: String?,
    var secret: String?,
) : KeyHolderBase(isEnabled = isEnabled) {

    /**
     * Get public key in base64.
     */
    val publicKeyBase64: String = when (val p = keyPair.public) {
        is ECPublicKey -> PublicKeyEncoder.toBase64(p)
        else -> ""
    }

    /**
     * Whether a token or a secret is present.
     */
    override fun isValid() = !token.isNullOrEmpty() || !secret.isNullOrEmpty()

    /**
     * EC public key encoder.
     */
    companion object PublicKeyEncoder {
        /**
         * EC public key to uncompressed hex string (raw-like format).
         *
         * @param ecPublicKey EC public key.
         * @return Uncompressed hex string with leading '04'.
         */
        @JvmStatic
        fun toUncompressedHex(ecPublicKey: ECPublicKey): String {
            // The point is emitted uncompressed: a 0x04 prefix, then X, then Y, each as unsigned
            // big-endian bytes.
            val w = ecPublicKey.w
            val size = (ecPublicKey.params.curve.field.fieldSize + 7) / 8
            val bx = w.affineX.toByteArray()
            val by = w.affineY.toByteArray()

            // BigInteger.toByteArray adds a leading zero byte when the top bit is set; it is
            // dropped so each coordinate is unsigned. Shorter coordinates are left-padded with zeros.
            val xFixed = padLeft(if (bx[0] == 0.toByte()) Arrays.copyOfRange(bx, 1, bx.size) else bx, size)
            val yFixed = padLeft(if (by[0] == 0.toByte()) Arrays.copyOfRange(by, 1, by.size) else by, size)

            return "04" + Delta.bytesToHex(xFixed) + Delta.bytesToHex(yFixed)
        }

        private fun padLeft(b: ByteArray, size: Int): ByteArray {
            if (b.size >= size) return b
            val out = ByteArray(size)
            System.arraycopy(b, 0, out, size - b.size, b.size)
            return out
        }

        /**
         * EC public key to base64 (raw-like)
         *
         * @param ecPublicKey EC public key.
         * @return Public key in base64.
         */
        @JvmStatic
        fun toBase64(ecPublicKey: ECPublicKey): String {
            // The hex form is turned back into bytes so the base64 covers the raw point.
            // Base64.DEFAULT adds line breaks.
            return Base64.encodeToString(Delta.hexToBytes(toUncompressedHex(ecPublicKey)), Base64.DEFAULT)
        }
    }
}
