/*
 * Wraps a throwable in a NetResponse.Failure, typed as Any for NetResponse's stored value.
 */
package com.bytedance.lifeservice.crm.netrequest

import com.bytedance.hotfix.base.ChangeQuickRedirect

internal fun failure(exception: Throwable): Any = com.bytedance.lifeservice.crm.netrequest.NetResponse.Failure(
    exception
)


@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null
