/*
 * A process-wide slot; @Volatile lets a set on one thread be seen by readers on others, and
 * getApplication is null until set.
 */
package com.bytedance.ies.bullet.kit.resourceloader

import android.app.Application

/** The application the container's resource loader works in, set when the container starts. */
object ApplicationHolder {
    @Volatile
    private var application: Application? = null

    @JvmStatic
    fun getApplication(): Application? = application

    @JvmStatic
    fun setApplication(app: Application?) {
        application = app
    }
}
