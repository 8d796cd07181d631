/*
 * Pairs raw template bytes with their ResourceInfo, and both references are fixed at construction.
 */
package com.bytedance.ies.bullet.service.base

class TemplateCache(
    val byteArray: ByteArray,
    /**
     * resource info
     */
    val resourceInfo: ResourceInfo
)
