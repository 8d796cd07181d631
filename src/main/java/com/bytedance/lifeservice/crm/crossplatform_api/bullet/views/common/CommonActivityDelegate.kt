/*
 * An open activity delegate base: subclasses override the create, resume and destroy hooks they
 * need, and every hook here has an empty body.
 */
package com.bytedance.lifeservice.crm.crossplatform_api.bullet.views.common

import android.app.Activity
import android.os.Bundle
import com.bytedance.ies.bullet.ui.common.BaseBulletActivityDelegate

/**
 * A container activity delegate with the app's own create and resume hooks; each does nothing unless
 * overridden.
 */
open class CommonActivityDelegate : BaseBulletActivityDelegate() {
    open fun onCreate(activity: Activity, bundle: Bundle?) {}

    open fun onResume(activity: Activity) {}

    override fun onDestroy(activity: Activity) {}
}
