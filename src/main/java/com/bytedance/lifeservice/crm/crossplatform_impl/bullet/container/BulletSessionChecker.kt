/*
 * Single-method callback: true lets the close proceed for that container hash, and false stops it.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.bullet.container

/**
 * Put in a page's provider factory by a host that lets only its own session close the page:
 * given the hash of the calling container (Lynx) or web view, answers whether the close may go on.
 */
interface BulletSessionChecker {
    fun isValidFor(containerHash: Int): Boolean
}
