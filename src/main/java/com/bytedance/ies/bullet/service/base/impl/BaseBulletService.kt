/*
 * Remembers the bid from the last onRegister and reports default_bid before any registration.
 * Unregistering keeps the old bid.
 */
package com.bytedance.ies.bullet.service.base.impl

import com.bytedance.ies.bullet.service.base.api.IBulletService

/** A service registered for a bid: it knows the bid while it is registered. */
abstract class BaseBulletService : IBulletService {
    private var registeredBid: String = ServiceCenter.DEFAULT_BID

    override fun getBid(): String = registeredBid

    override fun onRegister(bid: String) {
        registeredBid = bid
    }

    override fun onUnRegister() {}
}
