/*
 * Maps a path segment to how BodyStructDecoder walks it. The four bracketed placeholders mean
 * every key of an object, <idx> means every array element, and anything else is a literal key.
 * Matching is exact and case-sensitive.
 */
package com.bytedance.timon.network.body.decrypt.decoder

enum class BodyStructType {
    OBJECT,
    MAP,
    ARRAY;
    companion object {
        fun parse(type: String): BodyStructType {
            return when (type) {
                "<id>","<norm>","<form>","<cn_key>" -> {
                    MAP
                }

                "<idx>" -> {
                    ARRAY
                }
                else ->{
                    OBJECT
                }
            }
        }
    }
}
