/*
 * Stateless singleton listener that discards every account result, so one instance serves every
 * caller.
 */
package com.ss.android.ugc.aweme.account.service.default_

import com.ss.android.ugc.aweme.account.service.IAccountService
import com.ss.android.ugc.aweme.profile.model.User

object EmptyLoginListener : IAccountService.ILoginOrLogoutListener {
    override fun onAccountResult(loginType: Int, logined: Boolean, ticketStatus: Int, user: User?) {

    }

}
