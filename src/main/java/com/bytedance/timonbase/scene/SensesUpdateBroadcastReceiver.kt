/*
 * The companion's setters broadcast a sense name and a boolean to the app's own package. Each
 * process's registered receiver routes the value by name to the matching holder. Nothing is sent
 * until some receiver has been constructed, because that is what stores the application. Unknown
 * sense names are ignored.
 */
package com.bytedance.timonbase.scene

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.bytedance.timonbase.scene.observer.BooleanStateHolder
import com.bytedance.timonbase.scene.observer.DefaultTrueFlagHolder
import com.bytedance.timonbase.scene.observer.FlagHolder
import com.bytedance.timonbase.scene.observer.WriteOnlyFlagHolder

/**
 * Carries the app's senses (privacy agreed, youth, basic mode, reserved) to every process of the
 * app: a change is broadcast, and each process's receiver hands it to its holder.
 */
class SensesUpdateBroadcastReceiver(app: Application) : BroadcastReceiver() {
    init {
        // Static, so the last receiver constructed decides which application sends.
        application = app
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent stops here; a missing value extra reads as false.
        val value = intent?.getBooleanExtra(EXTRA_VALUE, false) ?: return
        // Names must match the strings the setters below pass to send.
        when (intent.getStringExtra(EXTRA_SENSE)) {
            "privacy" -> DefaultTrueFlagHolder.instance.onChanged(value)
            "youth" -> FlagHolder.instance.onChanged(value)
            "basic" -> BooleanStateHolder.instance.onChanged(value)
            "reserved" -> WriteOnlyFlagHolder.instance.onChanged(value)
        }
    }

    companion object {
        const val ACTION = "com.bytedance.timon.base.APP_SENSE_UPDATE_ACTION"
        private const val EXTRA_SENSE = "sense"
        private const val EXTRA_VALUE = "value"
        private var application: Application? = null

        private fun send(sense: String, value: Boolean) {
            val app = application ?: return
            // setPackage limits delivery to receivers in this app's package, across all of its
            // processes.
            app.sendBroadcast(Intent(ACTION).setPackage(app.packageName).putExtra(EXTRA_SENSE, sense).putExtra(EXTRA_VALUE, value))
        }

        fun setPrivacy(value: Boolean) = send("privacy", value)

        fun setYouth(value: Boolean) = send("youth", value)

        fun setBasic(value: Boolean) = send("basic", value)

        fun setReserved(value: Boolean) = send("reserved", value)
    }
}
