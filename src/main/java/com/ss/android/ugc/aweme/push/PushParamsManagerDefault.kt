/*
 * An IPushParamsManager that has no effect. Its deal methods return their input unchanged, its
 * getters return null and both init methods are empty. Because getParams and getDataSourceHash
 * return null here, code using the interface must handle a null result.
 */
package com.ss.android.ugc.aweme.push

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.bytedance.router.SmartRoute

class PushParamsManagerDefault : IPushParamsManager {

    override fun dealIntent(intent: Intent, params: IPushParamsManager.Params): Intent {
        return intent
    }

    override fun dealSmartRouter(router: SmartRoute, params: IPushParamsManager.Params): SmartRoute {
        return router
    }

    override fun getParams(context: Context?): IPushParamsManager.Params? {
        return null
    }

    /**
     * Returns the given intent as is, without reading the context.
     */
    override fun dealIntentFromExtend(intent: Intent, context: Context?): Intent {
        return intent
    }

    override fun dealSmartRouterFromExtend(router: SmartRoute, context: Context?): SmartRoute {
        return router
    }

    override fun getDataSourceHash(context: Context?): Int? {
        return null
    }


    override fun initByParams(context: Context, params: IPushParamsManager.Params?) {

    }

    override fun initByIntent(activity: FragmentActivity) {

    }
}
