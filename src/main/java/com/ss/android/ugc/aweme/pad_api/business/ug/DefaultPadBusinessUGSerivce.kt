/*
 * Default UG service: the QR share dialog height is zero, both pad-mode checks return false, and
 * the live-share callback is never called.
 */
package com.ss.android.ugc.aweme.pad_api.business.ug

import android.content.Context

class DefaultPadBusinessUGSerivce : IPadBusinessUGService {
    override fun getQRShareDialogHeight(
        screenWidth: Int,
        screenHeight: Int,
        context: Context
    ): Int {
        return 0
    }

    override fun isQrShareCodeLandScapeInPadMode(isLiveShareType: () -> Boolean): Boolean {
        return false
    }

    override fun checkBackFlowWhetherInPadMode(): Boolean {
        return false
    }
}
