/*
 * What a container passes to IBulletContainer.onEvent for its page.
 */
package com.bytedance.ies.bullet.core.kit.bridge

/** An event a container sends to its page: a name and its params (JSON or null). */
interface IEvent {
    val name: String
    val params: Any?
}
