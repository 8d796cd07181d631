/*
 * Carries the outcome of a decryption as an error message and decrypted text, both empty by
 * default, and compares by value, so two default instances are equal and hash alike.
 */
package com.bytedance.timon.network.api.model

class DecryptResult(
    val errorMessage: String = "",
    val decryptContent: String = ""
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DecryptResult) return false

        if (errorMessage != other.errorMessage) return false
        if (decryptContent != other.decryptContent) return false

        return true
    }

    override fun hashCode(): Int {
        var result = errorMessage.hashCode()
        result = 31 * result + decryptContent.hashCode()
        return result
    }

    override fun toString(): String {
        return "DecryptResult(errorMessage=$errorMessage, decryptContent=$decryptContent)"
    }
}
