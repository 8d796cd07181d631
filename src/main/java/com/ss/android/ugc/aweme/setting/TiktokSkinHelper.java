/*
 * Resolves the app's light or dark skin and pushes it into AppCompat and Android Resources. The
 * chosen mode is persisted as the Keva "setting" key "appSkin" and cached in sDayNightMode.
 * getDayNightMode loads it once, from storage or from the DayNightModeAb experiment, and turns the
 * follow-system, twilight and time modes into 0 (dark) or 1 (light). isNightMode lets AppCompat's
 * default night mode outrank that value. initSkinConfig or supportApplicationNightMode opens the
 * sIsSupportApplicationNightModeFinished gate; before that, the resource rewrite and its
 * misconfiguration report do nothing. needUpdateSkin then tells an activity whether a skin change
 * needs recreation.
 */
package com.ss.android.ugc.aweme.setting;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ies.ugc.aweme.plugin.service.IPluginService;
import com.bytedance.keva.Keva;
import com.ss.android.ugc.aweme.base.AmeActivity;
import com.ss.android.ugc.aweme.base.TerminalMonitor;
import com.ss.android.ugc.aweme.framework.analysis.CrashlyticsWrapper;
import com.ss.android.ugc.aweme.framework.services.ServiceManager;
import com.bytedance.lifeservice.crm.utils.a.ActivityStack2;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.WeakHashMap;

import org.json.JSONObject;

public class TiktokSkinHelper {
    public static final int ACTIVITY_DONT_RECREATE = 0;
    public static final int ACTIVITY_HANDLE_REFRESH = -1;
    public static final int ACTIVITY_NEED_RECREATE = 1;
    /**
     * These values are stored under "appSkin" and held in sDayNightMode, and getDayNightMode
     * resolves the three negative follow modes to 0 or 1. The value -1 means nothing is stored or
     * loaded yet.
     */
    public static final int DARK_MODE = 0;
    public static final int DARK_MODE_FOLLOW_SYSTEM = -2;
    public static final int DARK_MODE_FOLLOW_TIME = -4;
    public static final int DARK_MODE_FOLLOW_TWILIGHT = -3;
    public static final int DARK_MODE_UNDEFINED = -1;
    public static final int LIGHT_MODE = 1;
    /**
     * -49 equals ~48, the mask that clears the uiMode night bits; supportResourceNightMode applies
     * the same literal inline.
     */
    private static final int MINUS_FORTY_NINE = -49;
    private static final String TAG = "TiktokSkinHelper";
    /**
     * When true, needUpdateSkin and currentLocalSkin go by the effective light or dark result
     * alone. When false, they also rely on getDayNightMode.
     */
    private static boolean autoSwitchWhenRestart = true;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A value of -1 means the cache is not loaded, so the next getDayNightMode reads storage or
     * the experiment again. The goTo methods overwrite it directly.
     */
    private static int sDayNightMode = -1;
    /**
     * This gate controls every Resources rewrite and the misconfiguration report. It is set only
     * to true here, by supportApplicationNightMode and initSkinConfig.
     */
    private static boolean sIsSupportApplicationNightModeFinished = false;

    public static void supportApplicationNightMode(Context context) {
        // As in each method here, the body is skipped when the PatchProxy hook reports
        // isSupported, and the hook's result is used in its place.
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 35588).isSupported) {
            return;
        }
        // This flag is set before the first resource update, so that update is applied.
        sIsSupportApplicationNightModeFinished = true;
        supportResourceNightMode(context.getResources());
    }

    public static void supportResourceNightMode(Resources resources) {
        if (!PatchProxy.proxy(new Object[]{resources}, null, changeQuickRedirect, true, 35576).isSupported) {
            supportResourceNightMode(resources, false);
        }
    }

    public static void supportResourceNightMode(Resources resources, boolean forceUpdate) {
        if (!PatchProxy.proxy(new Object[]{resources, new Byte(forceUpdate ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 35574).isSupported) {
            int defaultNightMode = AppCompatDelegate.getDefaultNightMode();
            // In AppCompat, 2 is MODE_NIGHT_YES and 1 is MODE_NIGHT_NO. Follow-system and any
            // other default leave the resources untouched, and so do null resources or a closed
            // gate.
            if (sIsSupportApplicationNightModeFinished && resources != null && (defaultNightMode == 2 || defaultNightMode == 1)) {
                Configuration configuration = resources.getConfiguration();
                // The mask 48 is UI_MODE_NIGHT_MASK; within it, 32 means night yes and 16 means
                // night no.
                int nightBits = configuration.uiMode & 48;
                int targetNightBits = defaultNightMode == 2 ? 32 : 16;
                // A true forceUpdate forces a rewrite and flush even when the night bits already match.
                if (nightBits != targetNightBits || forceUpdate) {
                    // This clears the night bits and sets the target while keeping the rest of
                    // uiMode. For example, 0x21 (night, normal type) becomes 0x01, then 0x11 for
                    // day.
                    configuration.uiMode = (configuration.uiMode & -49) | targetNightBits;
                    resources.updateConfiguration(configuration, null);
                    // The flushes come after updateConfiguration, so entries reloaded into the
                    // emptied caches resolve against the new night bits.
                    flush(resources);
                    flushAppCompat();
                }
            }
        }
    }

    public static void supportResUpdateConfig(Configuration configuration) {
        if (!PatchProxy.proxy(new Object[]{configuration}, null, changeQuickRedirect, true, 35587).isSupported) {
            // This only reports and never changes the configuration. It fires when AppCompat is
            // forced to night but the incoming configuration has day or undefined night bits (16
            // or 0).
            int nightBits = configuration.uiMode & 48;
            if (sIsSupportApplicationNightModeFinished && AppCompatDelegate.getDefaultNightMode() == 2 && nightBits != 32) {
                HashMap hashMap = new HashMap();
                Activity topActivity = ActivityStack2.getTopActivity();
                if (topActivity != null) {
                    hashMap.put("current_page", topActivity.getClass().getSimpleName());
                }
                // The exception is never thrown; it only captures the current call stack for the
                // report and the logs.
                String stackTraceString = Log.getStackTraceString(new Exception("only for monitoring"));
                hashMap.put("stackTrace", stackTraceString);
                TerminalMonitor.monitorStatusRate("douyin_show_error_day", 2, new JSONObject(hashMap));
                Log.e("ActivityLancet", "Illegal Configuration for Resources \n" + stackTraceString);
                CrashlyticsWrapper.log(6, "ActivityLancet", "Illegal Configuration for Resources \n" + stackTraceString);
            }
        }
    }

    public static int currentSetting() {
        int mode;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 35566);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Unlike getDayNightMode, this reads storage on every call, skips the sDayNightMode cache
        // and returns -2, -3 and -4 unresolved. When the local setting is hidden, the experiment
        // mode wins even if a skin was stored.
        int storedSkin = Keva.getRepo("setting").getInt("appSkin", -1);
        if (DarkModeLocalSetting.INSTANCE.isShowLocal()) {
            mode = storedSkin == -1 ? DarkModeLocalSetting.INSTANCE.getDefaultMode() : storedSkin;
        } else {
            mode = DayNightModeAb.INSTANCE.getMode();
        }
        return mode;
    }

    public static boolean skinUnSet() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 35578);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : Keva.getRepo("setting").getInt("appSkin", -1) == -1;
    }

    private static boolean isNightMode(Context context) {
        boolean night = true;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 35572);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // An AmeActivity's own skin type decides first: 0 means night and 1 means day. Any other
        // type, and every other kind of context, falls back to the global isNightMode().
        if (context instanceof AmeActivity) {
            int skinType = ((AmeActivity) context).getSkinType();
            if (skinType == 1 || skinType == 0) {
                if (skinType != 0) {
                    night = false;
                }
                return night;
            }
        } else if (context instanceof Application) {
            Log.e("TiktokSkinHelper", "context is Application");
        } else {
            Log.e("TiktokSkinHelper", "context not supported skin hot switch " + context.getClass().getSimpleName());
        }
        return isNightMode();
    }

    public static boolean isNightMode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 35584);
        boolean night = false;
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // AppCompat's default outranks the stored mode. Once initSkinConfig has set 1 or 2, later
        // goTo calls change nothing here until that default changes.
        int defaultNightMode = AppCompatDelegate.getDefaultNightMode();
        if (defaultNightMode == 2) {
            return true;
        }
        if (defaultNightMode == 1) {
            return false;
        }
        // This is reached only when the default is neither YES nor NO, and the resolved mode 0
        // counts as night.
        if (getDayNightMode() == 0) {
            night = true;
        }
        return night;
    }

    private static boolean systemNightMode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 35585);
        boolean night = false;
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // This reads the system-wide configuration rather than the app's. An app-level uiMode
        // rewrite from supportResourceNightMode therefore cannot mask the system setting.
        if ((Resources.getSystem().getConfiguration().uiMode & 48) == 32) {
            night = true;
        }
        return night;
    }

    public static int getDayNightMode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 35568);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The load happens once. If the resolved value is itself -1, the cache stays -1 and the
        // load repeats on the next call.
        if (sDayNightMode == -1) {
            int storedSkin = Keva.getRepo("setting").getInt("appSkin", -1);
            CrashlyticsWrapper.log(4, "theme", "get local skin setting" + storedSkin);
            // The stored skin counts only when the local setting is shown; otherwise the
            // experiment mode replaces it, even when a choice was stored.
            if (DarkModeLocalSetting.INSTANCE.isShowLocal()) {
                int defaultMode = DarkModeLocalSetting.INSTANCE.getDefaultMode();
                CrashlyticsWrapper.log(4, "theme", "is show local: " + storedSkin + " default: " + defaultMode);
                if (storedSkin == -1) {
                    storedSkin = defaultMode;
                }
                sDayNightMode = storedSkin;
            } else {
                sDayNightMode = DayNightModeAb.INSTANCE.getMode();
                CrashlyticsWrapper.log(4, "theme", "force ab " + sDayNightMode);
            }
            CrashlyticsWrapper.log(4, "theme", "get final night mode: " + sDayNightMode);
        }
        int mode = sDayNightMode;
        // Follow modes are resolved on every call: -2 from the system uiMode, -3 from
        // TwilightChecker and -4 from SunTimeChecker, each giving 0 for night and 1 for day. For
        // example, -2 with system night bits 32 returns 0.
        if (mode == -2) {
            return !systemNightMode() ? 1 : 0;
        } else if (mode == -3) {
            return !TwilightChecker.getInstance().isNight() ? 1 : 0;
        } else if (mode != -4) {
            // 0, 1 and any other non-follow value are returned unchanged.
            return mode;
        } else {
            return SunTimeChecker.INSTANCE.isDaytime() ? 1 : 0;
        }
    }

    public static String currentSkinName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 35569);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return isNightMode() ? "dark" : "light";
    }

    public static int currentLocalSkin() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 35580);
        // With autoSwitchWhenRestart, this reports the effective look (1 for day, 0 for night),
        // which honours AppCompat's default. Otherwise it returns getDayNightMode, which ignores
        // that default.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : autoSwitchWhenRestart ? !isNightMode() ? 1 : 0 : getDayNightMode();
    }

    /**
     * Returns 1 to recreate the activity, 0 to leave it, or -1 when the activity handles the
     * change itself. It throws if the given skin is -1.
     */
    public static int needUpdateSkin(Context context, int skin) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Integer(skin)}, null, changeQuickRedirect, true, 35567);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (skin != -1) {
            // dayNightMode is the resolved stored mode. effectiveMode is what isNightMode reports,
            // 1 for day and 0 for night, with AppCompat's default taking priority.
            int dayNightMode = getDayNightMode();
            int effectiveMode = !isNightMode() ? 1 : 0;
            boolean followMode = true;
            // Nothing changes when the given skin already matches. For example, with
            // autoSwitchWhenRestart on, skin 1 and isNightMode false give effectiveMode 1, so 0 is
            // returned.
            if (!(autoSwitchWhenRestart ? skin == effectiveMode : skin == dayNightMode && dayNightMode == effectiveMode)) {
                // followMode stays true only when autoSwitchWhenRestart is off and a follow mode is active.
                // Only then is the AppCompat default updated here.
                if (autoSwitchWhenRestart || !(sDayNightMode == -2 || sDayNightMode == -3 || sDayNightMode == -4)) {
                    followMode = false;
                }
                if (followMode) {
                    // This pushes the resolved follow-mode result into AppCompat: 1 sets day and
                    // any other value sets night.
                    AppCompatDelegate.setDefaultNightMode(dayNightMode == 1 ? 1 : 2);
                }
                // The context's night bits are compared with what the AppCompat default implies
                // (32 for YES, 16 for anything else). If they still differ, recreation is not
                // requested, though an activity declaring uiMode in configChanges gets -1.
                if ((context.getResources().getConfiguration().uiMode & 48) != (AppCompatDelegate.getDefaultNightMode() == 2 ? 32 : 16)) {
                    if (handleConfigChange(context)) {
                        Log.i("skin", context.getClass().getSimpleName() + "handle refresh");
                        return -1;
                    }
                    Log.i("skin", context.getClass().getSimpleName() + "dont recreate");
                    return 0;
                } else if (handleConfigChange(context)) {
                    Log.i("skin", context.getClass().getSimpleName() + "handle refresh");
                    return -1;
                } else {
                    Log.i("skin", context.getClass().getSimpleName() + "need recreate");
                    return 1;
                }
            } else {
                Log.i("skin", context.getClass().getSimpleName() + "dont recreate");
                return 0;
            }
        } else {
            throw new IllegalStateException("skin undefined");
        }
    }

    public static boolean handleConfigChange(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 35575);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The lookup uses the context's own class as an activity component. A non-activity context
        // or an unregistered class throws NameNotFoundException and counts as not handling the
        // change.
        PackageManager packageManager = context.getPackageManager();
        try {
            // 512 is the uiMode config change: the activity handles it itself
            return (packageManager.getActivityInfo(new ComponentName(context, context.getClass()), 0).configChanges & 512) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("TiktokSkinHelper", "Exception while getting ActivityInfo", e);
            return false;
        }
    }

    public static void initSkinConfig(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 35577).isSupported) {
            // isNightMode consults AppCompat's default first, so an existing YES or NO default is
            // kept. Only otherwise does the stored or experiment mode decide.
            if (!isNightMode()) {
                AppCompatDelegate.setDefaultNightMode(1);
                Log.i("uiMode", "In light mode");
            } else {
                AppCompatDelegate.setDefaultNightMode(2);
                Log.i("uiMode", "In dark mode");
            }
            // With a null context no resources are rewritten now, but the gate below still opens,
            // so later supportResourceNightMode calls take effect.
            if (context != null) {
                supportApplicationNightMode(context);
            }
            sIsSupportApplicationNightModeFinished = true;
        }
    }

    public static void goToNightMode() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 35581).isSupported) {
            // This updates the cache and persists the value under "appSkin" but changes neither
            // AppCompat's default nor any Resources. Callers drive that, for example through
            // needUpdateSkin or initSkinConfig.
            sDayNightMode = 0;
            Keva.getRepo("setting").storeInt("appSkin", 0);
        }
    }

    public static void goToDayMode() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 35579).isSupported) {
            // This persists in the same way as goToNightMode, storing 1 for day.
            sDayNightMode = 1;
            Keva.getRepo("setting").storeInt("appSkin", 1);
        }
    }

    public static void goToFollowSystem() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 35570).isSupported) {
            // Storing -2 makes getDayNightMode re-read the system uiMode on every call.
            sDayNightMode = -2;
            Keva.getRepo("setting").storeInt("appSkin", -2);
        }
    }

    public static void goToFollowTwilight() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 35573).isSupported) {
            // Storing -3 makes getDayNightMode ask TwilightChecker on every call.
            sDayNightMode = -3;
            Keva.getRepo("setting").storeInt("appSkin", sDayNightMode);
        }
    }

    public static void goToFollowTime() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 35571).isSupported) {
            // Storing -4 makes getDayNightMode ask SunTimeChecker on every call.
            sDayNightMode = -4;
            Keva.getRepo("setting").storeInt("appSkin", sDayNightMode);
        }
    }

    public static void flush(Resources resources) {
        if (!PatchProxy.proxy(new Object[]{resources}, null, changeQuickRedirect, true, 35582).isSupported) {
            // The object returned by IPluginService.getRealResources is flushed first. The given
            // Resources is flushed as well only when it is a different object, so one instance is
            // never flushed twice.
            Resources realResources = ServiceManager.get().getService(IPluginService.class).getRealResources(resources);
            SafeCall.flushResources(realResources);
            if (realResources != resources) {
                SafeCall.flushResources(resources);
            }
        }
    }

    public static void flushAppCompat() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 35583).isSupported) {
            try {
                // Clears AppCompat's cached drawables so they are reloaded for the new mode
                Method declaredMethod = Class.forName("androidx.appcompat.widget.AppCompatDrawableManager").getDeclaredMethod("get", new Class[0]);
                declaredMethod.setAccessible(true);
                // This calls the static no-argument get() with a null receiver; its result owns
                // the mDrawableCaches map that is cleared below.
                Object invoke = declaredMethod.invoke(null, new Object[0]);
                Field declaredField = Class.forName("androidx.appcompat.widget.AppCompatDrawableManager").getDeclaredField("mDrawableCaches");
                declaredField.setAccessible(true);
                ((WeakHashMap) declaredField.get(invoke)).clear();
            } catch (Exception e) {
                // A missing class, method or field, or a field that is not a WeakHashMap, is
                // printed and ignored, and the mode switch continues without clearing this cache.
                e.printStackTrace();
            }
        }
    }

    public static void clean(Resources resources) {
        if (!PatchProxy.proxy(new Object[]{resources}, null, changeQuickRedirect, true, 35586).isSupported) {
            Resources realResources = ServiceManager.get().getService(IPluginService.class).getRealResources(resources);
            // This uses the same real-versus-given pairing as flush, but ResourcesCacheCleaner
            // clears the caches here. The given Resources is cleared separately only when it is
            // another object.
            ResourcesCacheCleaner.INSTANCE.clearResourceCaches(realResources);
            if (realResources != resources) {
                ResourcesCacheCleaner.INSTANCE.clearResourceCaches(resources);
            }
        }
    }
}
