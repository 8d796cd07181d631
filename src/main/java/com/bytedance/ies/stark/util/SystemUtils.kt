/*
 * Collects device, app and process helpers, most of them stateless and called on their own. The
 * identity lookups getDid and getAidOrNull share state: they read Stark.mAppInfo first, then
 * AppLog or a_2, then StarkGlobalSp, and write any non-empty result back into mAppInfo so later
 * calls return the cached value. Several helpers reach hidden framework classes by reflection
 * (SystemProperties, ActivityThread, AppGlobals). Many helpers swallow failures and return a
 * sentinel such as -1, an empty string, null or "-/-", while getProp, isMainProcess and
 * getScreenDensity let exceptions reach the caller.
 */
package com.bytedance.ies.stark.util

import android.app.Activity
import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.StatFs
import android.text.format.Formatter
import android.util.Log
import android.widget.Toast

import com.bytedance.applog.a_2
import com.bytedance.ies.stark.framework.Stark
import com.bytedance.ies.stark.framework.service.remote.AppInfo
import com.ss.android.common.applog.AppLog

import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException

object SystemUtils {

    /**
     * Looks up the platform status_bar_height dimension by name and returns 0 when no resource id
     * is found, otherwise its size in pixels.
     */
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        var sbar = 0
        val resID = context.resources.getIdentifier(
            "status_bar_height",
            "dimen", "android"
        )
        if (resID > 0) {
            sbar = context.resources.getDimensionPixelSize(resID)
        }
        return sbar
    }

    /**
     * Returns -1 when context is null or reading display metrics throws, otherwise the width in
     * pixels.
     */
    @JvmStatic
    fun getScreenWidth(context: Context?): Int {
        var width = -1
        try {
            width = context?.resources?.displayMetrics?.widthPixels ?: -1
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return width
    }

    /**
     * Same as getScreenWidth but for height; context is non-null here, so -1 comes only from an
     * exception.
     */
    @JvmStatic
    fun getScreenHeight(context: Context): Int {
        var height = -1
        try {
            height = context.resources
                .displayMetrics.heightPixels
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return height
    }

    @JvmStatic
    fun getScreenDensity(context: Context): Float {
        return context.resources.displayMetrics.density
    }

    /**
     * Calls SystemProperties.get(key, def) by reflection; a null result becomes def, while a
     * missing class or method throws to the caller.
     */
    @JvmStatic
    fun getProp(key: String, def: String = ""): String {
        return Class.forName("android.os.SystemProperties")
            .getMethod("get", String::class.java, String::class.java)
            .invoke(null, key, def) as String? ?: def
    }

    /**
     * Reads the property as text with def's text as fallback, then parses it; only "true" in any
     * letter case gives true, so a value such as "1" gives false.
     */
    @JvmStatic
    fun getProp(key: String, def: Boolean = false): Boolean {
        return getProp(key, def.toString()).toBoolean()
    }

    /**
     * Resolves the device id in order: the cached mAppInfo value, AppLog's server id, a_2.j(), and
     * finally the value stored in StarkGlobalSp.
     */
    @JvmStatic
    fun getDid(): String? {
        val value = Stark.mAppInfo["did"] as String?
        var did = value ?: kotlin.run {
            // If AppLog returns null or throws, a_2.j() is tried; a Throwable from that call
            // yields null instead of propagating.
            try {
                AppLog.getServerDeviceId() ?: try {
                    a_2.j()
                } catch (e: Throwable) {
                    null
                }
            } catch (e: Throwable) {
                try {
                    a_2.j()
                } catch (e: Throwable) {
                    null
                }
            }
        }

        // An empty cached value also lands here, so "" in mAppInfo falls through to the stored
        // preference.
        if (did.isNullOrEmpty()) {
            did = StarkGlobalSp.getString("did", null)
        } else {
            // Persists only when the id did not come from mAppInfo; a value found there is already
            // cached, so the write is skipped.
            val sharedDid = Stark.mAppInfo["did"] as String?
            if (sharedDid.isNullOrEmpty()) {
                StarkGlobalSp.putString("did", did)
                Stark.mAppInfo["did"] = did
            }
        }

        // Also caches a value read from preferences, so later calls stop at the first lookup.
        if (!did.isNullOrEmpty()) {
            Stark.mAppInfo["did"] = did
        }

        return did
    }

    /**
     * Mirrors getDid for the app id; the preference fallback reads a plain appId entry before the
     * serialized AppInfo object.
     */
    @JvmStatic
    fun getAidOrNull(): String? {
        val value = Stark.mAppInfo["appId"] as String?
        var aid = value ?: kotlin.run {
            try {
                // An app id of 0 from AppLog is treated as unset and a_2.h() is tried instead; a
                // non-zero id such as 1234 becomes "1234".
                if (AppLog.getAppId() == 0) {
                    try {
                        a_2.h()
                    } catch (e: Throwable) {
                        null
                    }
                } else {
                    AppLog.getAppId().toString()
                }
            } catch (e: Throwable) {
                try {
                    a_2.h()
                } catch (e: Throwable) {
                    null
                }
            }
        }
        if (aid.isNullOrEmpty()) {
            // If neither key exists, aid stays null or empty and nothing is cached.
            if (StarkGlobalSp.contains("appId")) {
                aid = StarkGlobalSp.getString("appId", null)
            } else if (StarkGlobalSp.contains("appInfo")) {
                val appInfo = StarkGlobalSp.getObject("appInfo", AppInfo::class.java)
                aid = appInfo?.appId
            }
        } else {
            // Stores a newly resolved id in preferences; the mAppInfo entry itself is written just
            // below.
            val sharedAid = Stark.mAppInfo["appId"] as String?
            if (sharedAid.isNullOrEmpty()) {
                StarkGlobalSp.putString("appId", aid)
            }
        }

        if (!aid.isNullOrEmpty()) {
            Stark.mAppInfo["appId"] = aid
        }

        return aid
    }

    @JvmStatic
    fun getAid(): String {
        return getAidOrNull() ?: "1128"
    }

    /**
     * Opens a text share chooser; FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it, and
     * null content gives an empty subject. If starting the chooser throws, the text is copied to
     * the clipboard and a toast is shown instead.
     */
    @JvmStatic
    fun share(context: Context?, shareContent: String?) {
        if (context == null) return
        try {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_SUBJECT, shareContent ?: "")
            intent.putExtra(Intent.EXTRA_TEXT, shareContent)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(Intent.createChooser(intent, "分享"))
        } catch (e: Throwable) {
            copyText(context, shareContent ?: "")
            Toast.makeText(context, "copy success", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Returns -1 for a null context or a failed package lookup, otherwise this app's versionCode.
     */
    @JvmStatic
    fun getVersionCode(context: Context?): Int {
        var versionCode = -1
        if (null == context) {
            return versionCode
        }
        try {
            val info = context.packageManager
                .getPackageInfo(context.packageName, 0)
            if (null != info) {
                versionCode = info.versionCode
            }
        } catch (e: Exception) {
        }

        return versionCode
    }

    /**
     * Returns "" for a null context, a failed lookup or a null versionName.
     */
    @JvmStatic
    fun getVersionName(context: Context?): String {
        var versionName: String? = context?.let { "" }
        context ?: return versionName ?: ""
        try {
            val info = context.packageManager
                .getPackageInfo(context.packageName, 0)
            if (null != info) {
                versionName = info.versionName
            }
        } catch (e: Exception) {
        }

        return versionName ?: ""
    }

    /**
     * Reads ActivityThread's private mActivities map by reflection and returns the activity of the
     * first record, in map iteration order, whose paused flag is false. Returns null when none is
     * unpaused or one of the listed reflection exceptions occurs; other exceptions propagate.
     */
    @JvmStatic
    fun getCurrentActivity(): Activity? {
        try {
            val act = Class.forName("android.app.ActivityThread")
            val method = act.getMethod("currentActivityThread")
            val currentActivityThread = method.invoke(null)
            val mActivities = act.getDeclaredField("mActivities")
            mActivities.isAccessible = true
            val any = mActivities.get(currentActivityThread)
            val map = any as Map<*, Any>
            for (activityRecord in map.values) {
                val activityRecordClass: Class<*> = activityRecord.javaClass
                val paused: Field = activityRecordClass.getDeclaredField("paused")
                paused.isAccessible = true
                if (!paused.getBoolean(activityRecord)) {
                    val activityField: Field = activityRecordClass.getDeclaredField("activity")
                    activityField.isAccessible = true
                    val activityObj = activityField.get(activityRecord)
                    // Returns null if that record's field holds something other than an Activity,
                    // without checking further records.
                    return activityObj as? Activity
                }
            }
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        return null

    }

    /**
     * Schedules the app's launch intent as a one-shot alarm delayMillis from now, then kills this
     * process after the same delay on the main looper so the alarm starts the app again; does
     * nothing if the package has no launch intent.
     */
    @JvmStatic
    fun restartApp(context: Context, delayMillis: Long) {
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        intent?.let {
            val restartIntent = PendingIntent.getActivity(
                context,
                0,
                intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
            )
            val restartManager =
                context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // RTC does not wake the device, so a sleeping device fires the alarm only once it
            // wakes.
            restartManager.set(AlarmManager.RTC, System.currentTimeMillis() + delayMillis, restartIntent)
            Handler(Looper.getMainLooper()).postDelayed({
                Process.killProcess(Process.myPid())
            }, delayMillis)
        }
    }

    /**
     * Returns null for a null context or any Throwable from the lookup.
     */
    @JvmStatic
    fun getPackageInfo(context: Context?): PackageInfo? {
        context ?: return null
        try {
            return context.packageManager.getPackageInfo(
                context.packageName,
                PackageManager.GET_CONFIGURATIONS
            )
        } catch (t: Throwable) {
            t.printStackTrace()
        }

        return null
    }


    /**
     * Block count and size are widened to Long before multiplying: 4096-byte blocks times
     * 1,000,000 blocks is 4,096,000,000 bytes, past Int's range. The product is then formatted as
     * a readable size string.
     */
    @JvmStatic
    private fun getRomAvailableSize(context: Context): String {
        val stat = StatFs(Environment.getDataDirectory().path)
        val availableBlocks = stat.availableBlocks.toLong()
        val blockSize = stat.blockSize.toLong()
        return Formatter.formatFileSize(context, blockSize * availableBlocks)

    }

    @JvmStatic
    private fun getRomTotalSize(context: Context): String {
        val stat = StatFs(Environment.getDataDirectory().path)
        val blockCount = stat.blockCount.toLong()
        val blockSize = stat.blockSize.toLong()
        return Formatter.formatFileSize(context, blockSize * blockCount)
    }

    /**
     * Same computation against external storage; any exception here is absorbed by getSDCardSpace.
     */
    @JvmStatic
    private fun getSDTotalSize(context: Context): String {
        val stat = StatFs(Environment.getExternalStorageDirectory().path)
        val blockCount = stat.blockCount.toLong()
        val blockSize = stat.blockSize.toLong()
        return Formatter.formatFileSize(context, blockSize * blockCount)
    }

    @JvmStatic
    private fun getSDAvailableSize(context: Context): String {
        val stat = StatFs(Environment.getExternalStorageDirectory().path)
        val availableBlocks = stat.availableBlocks.toLong()
        val blockSize = stat.blockSize.toLong()
        return Formatter.formatFileSize(context, blockSize * availableBlocks)
    }

    /**
     * Formats external storage as "available/total", or "-/-" if either size throws.
     */
    @JvmStatic
    fun getSDCardSpace(context: Context): String {
        var space = "-/-"
        try {
            val SDavailableSize = getSDAvailableSize(context)
            val SDtotalSize = getSDTotalSize(context)
            space = "$SDavailableSize/$SDtotalSize"
        } catch (ignored: Exception) {
        }

        return space
    }

    /**
     * Same format for the data partition.
     */
    @JvmStatic
    fun getRomSpace(context: Context): String {
        var space = "-/-"
        try {
            val romAvailableSize = getRomAvailableSize(context)
            val romTotalSize = getRomTotalSize(context)
            space = "$romAvailableSize/$romTotalSize"
        } catch (ignored: Exception) {
        }

        return space
    }

    /**
     * Returns the app's label as text, or "" if the lookup throws.
     */
    @JvmStatic
    fun getAppName(context: Context): String {
        var name = ""
        try {
            val info: ApplicationInfo = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            name ="" + info.loadLabel(context.packageManager)
        } catch (t: Throwable) {
        }

        return name
    }

    /**
     * Returns false for a null context or when setting the clip throws, true otherwise.
     */
    @JvmStatic
    fun copyText(context: Context?, text: String): Boolean {
        context ?: return false
        try {
            val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cm.setPrimaryClip(ClipData.newPlainText("HDT", text))
        } catch (e: Exception) {
            return false
        }
        return true
    }

    /**
     * Compares the current process name from ActivityThread with the app's package name; false
     * when Stark has no application, and reflection failures are not caught.
     */
    @JvmStatic
    fun isMainProcess(): Boolean {
        val activityThreadClass = Class.forName("android.app.ActivityThread")
        val method = activityThreadClass.getMethod("currentProcessName")
        val invoke = method.invoke(null)
        Log.d("procdebug", invoke.toString())
        return Stark.getApplication()?.packageName == invoke
    }

    /**
     * Caches the first Application found; until one is found, each get() repeats the lookup.
     */
    object ApplicationContext {
        private var application: Application? = null
        @JvmStatic
        fun get(): Application? {
            if (application == null) {
                // ActivityThread is tried only when the AppGlobals lookup throws; if AppGlobals
                // simply returns a non-Application, this call returns null.
                try {
                    // 先从AppGlobals获取
                    val clazz = Class.forName("android.app.AppGlobals")
                    val method = clazz.getMethod("getInitialApplication")
                    val initialApplication = method.invoke(null)
                    if (initialApplication is Application) {
                        application = initialApplication
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    try {
                        // 再从ActivityThread获取
                        val clazz = Class.forName("android.app.ActivityThread")
                        val method = clazz.getMethod("currentApplication")
                        val currentApplication = method.invoke(null)
                        if (currentApplication is Application) {
                            application = currentApplication
                        }
                    } catch (e1: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            return application
        }
    }
}
