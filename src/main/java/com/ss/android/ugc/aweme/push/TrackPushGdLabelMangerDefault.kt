package com.ss.android.ugc.aweme.push

import android.content.Context
import androidx.fragment.app.FragmentActivity

/**
 * An ITrackPushGdLabelManger whose init and clear methods are empty; checkAndGetGdLabel returns
 * null, so no label is ever produced.
 */
class TrackPushGdLabelMangerDefault : ITrackPushGdLabelManger {


    override fun initByParamsManager(
        activity: FragmentActivity,
        pushParamsManager: IPushParamsManager
    ) {
    }

    override fun checkAndGetGdLabel(context: Context?): String? {
        return null
    }

    override fun clearPushState(context: Context?) {

    }
}
