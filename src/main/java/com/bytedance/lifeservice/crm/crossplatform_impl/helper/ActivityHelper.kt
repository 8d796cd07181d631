package com.bytedance.lifeservice.crm.crossplatform_impl.helper

import android.app.Activity

/**
 * Ties helpers to the activity they serve.
 */
class ActivityHelper(val activity: Activity)
