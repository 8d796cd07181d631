/*
 * Supplies default answers for the internal familiar util: both checks ignore their arguments and
 * always return false. proxy() first offers the call to PatchProxy under index 33823 and returns
 * the hook's result if it reports support. Otherwise it looks up IAVServiceProxy from
 * ServiceManager and returns the familiar tools proxy from its story publish service.
 */
package com.ss.android.ugc.aweme.port.internal

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.ss.android.ugc.aweme.challenge.ChallengeCenter
import com.ss.android.ugc.aweme.familiar.FamiliarMarker
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import com.ss.android.ugc.aweme.services.IAVServiceProxy
import com.ss.android.ugc.aweme.shortvideo.AVChallenge
import com.ss.ugc.aweme.commerce.CommerceModel

class IAVInternalFamiliarUtilDefault : IAVInternalFamiliarUtil {

    override fun isFromCommerce(
        context: List<AVChallenge>?,
        challengeCenter: ChallengeCenter?,
        commerceModelStruct: CommerceModel?
    ): Boolean {
        return false
    }

    override fun isCanShowInspireGuideTab(tabStr: String?): Boolean {
        return false
    }

    override fun proxy(): FamiliarMarker {
        // The argument array is empty because proxy() takes no parameters.
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 33823)
        if (result.isSupported) {
            return result.result as FamiliarMarker
        }
        // An IAVServiceProxy must already be registered, because a null or differently typed
        // service makes this cast throw.
        return (ServiceManager.get()
            .getService(IAVServiceProxy::class.java) as IAVServiceProxy).storyPublishService.familiarToolsServiceProxy()
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
