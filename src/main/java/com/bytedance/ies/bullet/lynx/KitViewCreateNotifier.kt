/*
 * Function object that reports the kit view's creation for the captured uri to the lifecycle when
 * it is invoked.
 */
package com.bytedance.ies.bullet.lynx

import android.net.Uri
import com.bytedance.ies.bullet.core.IBulletLifeCycle

internal class KitViewCreateNotifier(
        private val lifeCycle: IBulletLifeCycle,
        private val uri: Uri,
        private val kitView: LynxKitView
) : () -> Unit {
    override fun invoke() = lifeCycle.onKitViewCreate(uri, kitView)
}
