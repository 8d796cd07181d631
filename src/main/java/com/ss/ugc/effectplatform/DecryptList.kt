/*
 * Decrypts each list entry with one key, dropping null or blank results; a null list gives null.
 */
package com.ss.ugc.effectplatform

fun Decryptor.decryptList(list: List<String>?,  cryptKey: String = "CRYPT_KEY_PLACEHOLDER"):List<String>?{
    return list?.asSequence()?.map {
        decrypt(
            it,
            cryptKey
        ) ?: ""
    }?.filter { it.isNotBlank() }?.toList()
}
