/*
 * A one-method contract for turning an encrypted entry back into text.
 */
package com.ss.ugc.effectplatform

/**
 * Decrypts one entry with the given key; null when it cannot be decrypted.
 */
interface Decryptor {
    fun decrypt(content: String, key: String): String?
}
