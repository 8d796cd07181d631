// Stands in for the bullet container SDK's page config: the activity a bid's pages open in.
package com.bytedance.ies.bullet.service.page

import android.app.Activity
import com.bytedance.ies.bullet.service.base.IPageConfig

class PageConfig(private val activityClass: Class<out Activity>) : IPageConfig {
    override fun getActivityClazz(): Class<out Activity> = activityClass
}
