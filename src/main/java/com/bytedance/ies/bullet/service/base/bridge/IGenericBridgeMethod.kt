/*
 * Every bridge method can be released and reports its name, its access level and whether it
 * replies through a callback.
 */
package com.bytedance.ies.bullet.service.base.bridge

import com.bytedance.ies.bullet.service.base.IReleasable

/**
 * Common contract shared by all bridge method flavours.
 */
interface IGenericBridgeMethod : IReleasable {
    val access: IBridgeMethod.Access

    val name: String

    val needCallback: Boolean

    interface ICallback
}
