/*
 * A kit's view handle: kitType names the kit, and realView gives the Android view to attach, which
 * may be null.
 */
package com.bytedance.ies.bullet.service.base

import android.view.View
import com.bytedance.ies.bullet.service.base.utils.KitType

/** The view a kit (web, Lynx, RN) renders a page in, as the container hands it on. */
interface IKitViewService {
    val kitType: KitType

    /** The Android view the page is drawn in (a WebView for the web kit). */
    fun realView(): View?
}
