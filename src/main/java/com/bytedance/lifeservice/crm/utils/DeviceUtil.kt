/*
 * Works out screen facts such as status bar height, notch and cut-out screens, ROM and brand. It
 * uses resources, vendor classes reached through reflection, and Build fields. Each probe stores
 * its answer in a private field on first use. The tri-state fields use -1 for unchecked, 1 for yes
 * and 0 for no. Later calls return the stored answer, so a failed first probe is never retried.
 */
package com.bytedance.lifeservice.crm.utils

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Window
import android.view.WindowManager
import com.bytedance.lifeservice.crm.utils.log.LsLog
import java.util.Locale
import kotlin.jvm.JvmStatic

object DeviceUtil {

    /**
     * Stays 0 until a positive height is stored. Only positive values short-circuit
     * getStatusBarHeight.
     */
    private var statusBarHeight = 0

    private var isMiui = false
    private var miuiChecked = false

    private var isGoogle = false
    private var googleChecked = false

    private const val TAG = "DevicesUtil"

    /*虚拟的刘海屏高度*/
    private const val NOTCH_DEFAULT_DP = 28

    /*异形屏默认状态栏高度*/
    private const val STATUS_BAR_DEFAULT_DP = 27
    private var ftFeatureState = -1

    private var oppoHeteromorphism = -1

    /**
     * Checks cases in a fixed order. A cut-out screen gets a fixed 27 dp. A Huawei notch gets the
     * notch height. Otherwise the system status_bar_height dimen is used, and 25 dp if that gives
     * 0.
     */
    fun getStatusBarHeight(context: Context): Int {
        if (statusBarHeight > 0) {
            return statusBarHeight
        }
        if (isHeteromorphic(context)) {
            statusBarHeight = UIUtils2.dpToPx(context, STATUS_BAR_DEFAULT_DP.toFloat()).toInt()
            return statusBarHeight
        }
        if (hasHuaweiNotch(context)) {
            statusBarHeight = getNotchHeight(context)
            return statusBarHeight
        }
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        // This local shadows the field, so the field is written explicitly through this below.
        var statusBarHeight = 0
        if (resourceId > 0) {
            statusBarHeight = context.resources.getDimensionPixelOffset(resourceId)
        }
        if (statusBarHeight == 0) {
            statusBarHeight = UIUtils2.dpToPx(context, 25F).toInt()
        }
        this.statusBarHeight = statusBarHeight
        return statusBarHeight

    }

    fun getScreenHeight(context: Context?): Int {
        return context?.let {
            context.resources.displayMetrics?.heightPixels
        } ?: 0
    }

    fun isHeteromorphic(context: Context?): Boolean {
        return hasFtFeature() || isOppoHeteromorphic(context)
    }


     fun hasFtFeature(): Boolean {

        // A stored 0 or 1 skips the reflection. Any exception during reflection is stored as 0.
        if (ftFeatureState != -1) {
            return ftFeatureState == 1
        }
        ftFeatureState = try {
            val FtFeature = Class.forName("android.util.FtFeature")
            val method = FtFeature.getDeclaredMethod("isFeatureSupport", Int::class.java)
            // Invoked with the Class object as receiver, which works only if isFeatureSupport is
            // static.
            val state = method.invoke(FtFeature, 0x00000020) as Boolean
            if (state) 1 else 0
        } catch (e: Exception) {
            0
        }
        return ftFeatureState == 1
    }

    fun isOppoHeteromorphic(context: Context?): Boolean {

        if (oppoHeteromorphism != -1) {
            return oppoHeteromorphism == 1
        }
        // The first call fixes the answer. A null context on that call stores 0 for good, because
        // hasOppoHeteromorphism returns false without a context.
        oppoHeteromorphism = if (hasOppoHeteromorphism(context, true)) 1 else 0
        return oppoHeteromorphism == 1
    }

    /**
     * True only when the brand is "oppo" and the package manager reports the heteromorphism
     * feature. When checkScreenHeight is set and the API is 17 or higher, the real height must
     * also be at least 2280 px. For example, 2400 px passes and 2160 px fails.
     */
    fun hasOppoHeteromorphism(context: Context?, checkScreenHeight: Boolean): Boolean {
        var ret = false
        // Any Throwable from the brand or feature lookup leaves ret false.
        try {
            ret = "oppo" == Build.BRAND.lowercase() && context != null && context.packageManager.hasSystemFeature(
                "com.oppo.feature.screen.heteromorphism"
            )
        } catch (e: Throwable) {
        }
        if (ret) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && checkScreenHeight) {
                ret = getRealScreenHeight(context) >= 2280
            }
        }
        return ret
    }

    /**
     * getRealMetrics measures the full display, including system bars. Below API 17 it falls back
     * to displayMetrics, and a null context gives 0.
     */
    private fun getRealScreenHeight(context: Context?): Int {
        if (context == null) {
            return 0
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            val metrics = DisplayMetrics()
            (context.getSystemService(
                Context.WINDOW_SERVICE
            ) as WindowManager).defaultDisplay.getRealMetrics(metrics)
            return metrics.heightPixels
        }
        return getScreenHeight(context)
    }

    private var huaweiNotchState = -1

    // 检测是否是华为劉海屏
    fun hasHuaweiNotch(context: Context): Boolean {
        if (huaweiNotchState != -1) {
            return huaweiNotchState == 1
        }
        // Loads the class through the app's class loader. A missing class or method, or a failed
        // invoke, is stored as 0.
        val state = try {
            val HwNotchSizeUtil = context.classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil")
            val get = HwNotchSizeUtil.getMethod("hasNotchInScreen")
            val state = get.invoke(HwNotchSizeUtil) as Boolean
            if (state) 1 else 0
        } catch (e: Exception) {
            0
        }
        huaweiNotchState = state
        return huaweiNotchState == 1
    }

    private var notchHeight = -1
    fun getNotchHeight(context: Context): Int {
        if (notchHeight != -1) {
            return notchHeight
        }
        // Index 1 of the vendor array is read as the notch height. A failed lookup gives {0, 0},
        // which falls through to the 28 dp default.
        var ret = getHuaweiNotchSize(context)[1]
        if (ret <= 0) {
            ret = UIUtils2.dpToPx(context, NOTCH_DEFAULT_DP.toFloat()).toInt()
        }
        notchHeight = ret
        return ret
    }

    private fun getHuaweiNotchSize(context: Context?): IntArray {
        val ret = intArrayOf(0, 0)
        if (context == null) {
            return ret
        }
        try {
            val HwNotchSizeUtil = context.classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil")
            val get = HwNotchSizeUtil.getMethod("getNotchSize")
            return get.invoke(HwNotchSizeUtil) as IntArray
        } catch (e: Throwable) {

        }
        return ret
    }


    /**
     * Passes darkModeFlag as the mask to setExtraFlags. So only that bit changes: it is set when
     * darkmode is true and cleared when it is false. Any reflection failure is printed and
     * ignored.
     */
    fun setStatusBarDarkMode(darkmode: Boolean, window: Window) {
        try {
            val wClass: Class<out Window> = window.javaClass
            val layoutParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
            val field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
            val darkModeFlag = field.getInt(layoutParams)
            val extraFlagField = wClass.getMethod("setExtraFlags", Int::class.java, Int::class.java)
            extraFlagField.invoke(window, if (darkmode) darkModeFlag else 0, darkModeFlag)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun isMiui(): Boolean {
        // The probe runs only once. miuiChecked is set even when the class lookup fails, so a
        // failure stays false.
        if (!miuiChecked) {
            try {
                Class.forName("miui.os.Build")
                isMiui = true
            } catch (e: Exception) {
                LsLog.warn(TAG, e)
            }

            miuiChecked = true
        }

        return isMiui
    }

    @JvmStatic
    fun isGoogle(): Boolean {
        if (!googleChecked) {
            val brand = Build.BRAND
            // Compares the lowercased brand, so "Google" and "GOOGLE" both match.
            if (TextUtils.equals(brand.lowercase(Locale.getDefault()), "google")) {
                isGoogle = true
            }
            googleChecked = true
        }

        return isGoogle
    }

    enum class NotchResult {
        RET_FALSE, RET_TRUE, RET_FAIL;
    }
}
