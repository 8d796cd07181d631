/*
 * A Handler bound to the given Context's main looper, so posted work runs on the UI thread.
 */
package com.bytedance.lifeservice.crm.mediachooser.image.imagecrop.screen

import android.content.Context
import android.os.Handler

class MainHandler(context: Context) : Handler(context.mainLooper)
