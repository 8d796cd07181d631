/*
 * Attaches an identifier built from the loaded Uri to the session's bridge info, which
 * ReportAction later passes to ReportInfoFactory.
 */
package com.bytedance.android.anniex.monitor

import android.net.Uri
import com.bytedance.ies.bullet.service.base.utils.BulletLoadUriIdentifier

internal class LoadUriAction(
    private val sessionId: String,
    private val uri: Uri
) : () -> Unit {

    override fun invoke() {
        getBridgeInfo(sessionId).setLoadUriIdentifier(BulletLoadUriIdentifier(uri))
    }
}
