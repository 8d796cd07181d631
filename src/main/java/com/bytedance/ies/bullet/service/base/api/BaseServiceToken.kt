// Stands in for the bullet container SDK's service token: the bid a kit is set up for, and its context.
package com.bytedance.ies.bullet.service.base.api

/**
 * Plain holder: the bid and service context are fixed at construction and returned as given.
 */
class BaseServiceToken(override val bid: String, override val serviceContext: IServiceContext) : IServiceToken
