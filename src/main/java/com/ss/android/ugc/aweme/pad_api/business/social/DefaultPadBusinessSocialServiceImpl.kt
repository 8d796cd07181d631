/*
 * Default social service: the screen width passes through unchanged, no nearby city name is given
 * (null), and the rotation hook leaves the activity as it is.
 */
package com.ss.android.ugc.aweme.pad_api.business.social

import android.app.Activity
import android.content.Context

class DefaultPadBusinessSocialServiceImpl : IPadBusinessSocialService {
    override fun getScreenWidthInPadMode(screenWidth: Int, context: Context?): Int {
        return screenWidth
    }

    override fun getNearByCityName(cityName: String): String? {
        return null
    }

    override fun disableRotateInEnterpriseTab(
        activity: Activity,
        isSetResponseEvent: Boolean,
        needToChangeOrientation: Boolean
    ) {
    }
}
