/*
 * Groups review content, mob parameters, stickers, a callback, extras and an Intent into one
 * value; every parameter has a default.
 */
package com.ss.android.ugc.aweme.familiar.socialexpress

import android.content.Intent
import android.os.Bundle
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.ss.android.ugc.aweme.familiar.IFamiliarCallback
import com.ss.ugc.aweme.social.SocialData

/**
 * An omitted bundle becomes a new empty Bundle for each instance, but copy() reuses the same
 * Bundle reference.
 */
data class SocialExpressParam(val relatedReviewContent: RelatedReviewContent? = null,
                              val socialExpressMobParam: SocialExpressMobParam? = null,
                              val stickers: List<Any>? = null, var pageCallBack: IFamiliarCallback? = null,
                              var bgImageUrlForColor: String? = null,
                              val bundle: Bundle = Bundle(),
                              val extra: Any? = null,
                              val socialData: SocialData? = null,
                              var prebuiltIntent: Intent? = null) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
