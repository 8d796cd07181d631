/*
 * getAndroidId runs the entry cert check, then hands the ANDROID_ID key name to readSetting.
 * readSetting wraps Settings.System.getString in a HookBuilder preInvoke/postInvoke pair, so the
 * hook can either supply the value or only observe the real one. preInvoke must run first, and
 * postInvoke runs on both paths with the same id, class, method name, args and config.
 */
package com.bytedance.bpea.entry.api.device.info

import android.content.ContentResolver
import android.content.Context
import android.provider.Settings
import com.bytedance.bpea.basics.BPEAException
import com.bytedance.bpea.basics.Cert
import com.bytedance.bpea.entry.common.EntryCertChecker
import com.bytedance.helios.statichook.api.HookBuilder
import com.bytedance.helios.statichook.api.HookConfig
import kotlin.jvm.JvmStatic

class SettingsDeviceInfo {
    companion object {
        /**
         * Reads the Android id from the system settings after the cert check.
         */
        @JvmStatic
        @Throws(BPEAException::class)
        fun getAndroidId(context: Context, cert: Cert?): String? {
            EntryCertChecker.checkBPEAEntryCert(
                cert,
                arrayOf("deviceInfo"),
                "deviceInfo_settings_getAndroidId"
            )
            val contentResolver = context.contentResolver
            return readSetting(contentResolver, Settings.Secure.ANDROID_ID)
        }

        // Settings.System.getString routed through the static hook, which may supply the result instead
        @Throws(BPEAException::class)
        private fun readSetting(
            resolver: ContentResolver,
            name: String
        ): String? {
            // One builder spans both preInvoke and postInvoke, and the same args array goes to
            // both calls.
            val builder = HookBuilder()
            val args = arrayOf(resolver, name)
            // The string is the JVM descriptor of getString(ContentResolver, String) returning
            // String, matching the hooked method.
            val cfg = HookConfig(
                false,
                "(Landroid/content/ContentResolver;Ljava/lang/String;)Ljava/lang/String;"
            )
            val hookResult = builder.preInvoke(
                102003,
                "android/provider/Settings\$System",
                "getString",
                Settings.System::class.java,
                args,
                "java.lang.String",
                cfg
            )
            // When the call is intercepted, the real getString is skipped. postInvoke then
            // receives null as the result and false as its last flag, and the hook's value is cast
            // to String?, so any non-String value throws ClassCastException.
            return if (hookResult.isIntercepted()) {
                builder.postInvoke(
                    102003,
                    "android/provider/Settings\$System",
                    "getString",
                    Settings.System::class.java,
                    args,
                    null,
                    cfg,
                    false
                )
                hookResult.interceptedResult() as String?
            } else {
                // Otherwise the real value, which may be null, is passed to postInvoke with true
                // before it is returned.
                val orig = Settings.System.getString(resolver, name)
                builder.postInvoke(
                    102003,
                    "android/provider/Settings\$System",
                    "getString",
                    Settings.System::class.java,
                    args,
                    orig,
                    cfg,
                    true
                )
                orig
            }
        }
    }
}
