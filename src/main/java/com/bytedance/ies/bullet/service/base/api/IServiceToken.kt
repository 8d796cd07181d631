/*
 * Kit setup token; LynxKitService only accepts its BaseServiceToken form.
 */
package com.bytedance.ies.bullet.service.base.api

/** What a kit is set up for (a bid's containers). */
interface IServiceToken {
    /** The business the kit is set up for. */
    val bid: String

    val serviceContext: IServiceContext
}
