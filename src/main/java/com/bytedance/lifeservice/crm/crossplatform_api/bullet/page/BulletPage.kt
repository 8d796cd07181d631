/*
 * Implementers return the view with the given id, or null.
 */
package com.bytedance.lifeservice.crm.crossplatform_api.bullet.page

import android.view.View

/** An activity that shows a bullet page itself (the close bridge closes the top one). */
interface BulletPage {
    fun findViewCached(id: Int): View?
}
