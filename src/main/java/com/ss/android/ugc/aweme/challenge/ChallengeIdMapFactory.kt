/*
 * Supplies the fixed map from challenge type to challenge id string as a no-argument function
 * object, so ChallengeIds can pass it straight to lazy and the map is built on first access.
 */
package com.ss.android.ugc.aweme.challenge

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

object ChallengeIdMapFactory : () -> Map<IChallengeCenter.Type, String> {

    override fun invoke(): Map<IChallengeCenter.Type, String> {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 25888)
        // A supported PatchProxy result is returned instead of the built-in map.
        if (proxy.isSupported) {
            return proxy.result as Map<IChallengeCenter.Type, String>
        }
        return mapOf(
            IChallengeCenter.Type.SUBTITLE to "1647185400515591",
            IChallengeCenter.Type.READ_TEXT to "1650350693528590",
            IChallengeCenter.Type.VFX to "1649897488839694"
        )
    }
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

}
