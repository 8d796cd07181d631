package com.bytedance.lifeservice.crm.crossplatform_api.bullet

import android.content.Context
import com.bytedance.ies.bullet.ui.common.BulletContainerView

/** The container view the app's pages are loaded in. */
class LsBulletContainerView(context: Context) : BulletContainerView(context)
