/*
 * Detects the device's vendor ROM from Build fields and from `getprop` output, and finds how the
 * app process was started by scanning `ps` output. Every method first passes its arguments to
 * PatchProxy with changeQuickRedirect; when the returned result reports isSupported, it returns
 * that result instead of running its own body. Most vendor checks store a static tri-state flag,
 * so the property or field is read only on the first call and later calls answer from the flag.
 * getAppRunFrom feeds isRunByASecretHand, while execCmd and getSystemProperty do the process I/O
 * for the other methods.
 */
package com.ss.android.ugc.aweme.utils.imm;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.common.utility.Logger;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;

public class RomUtils {
    /**
     * Return codes of getAppRunFrom: 0 when the matching process line carries ":push", 1 for any
     * other matching line, and -1 when no line matches or the command fails.
     */
    public static final int APP_RUN_FROM_KEEP_ALIVE = 0;
    public static final int APP_RUN_FROM_KEEP_NORMAL = 1;
    public static final int APP_RUN_FROM_UNKNOWN = -1;
    /**
     * Values held by the per-vendor flags: UNKNOWN means not computed yet, and each check assigns
     * TRUE or FALSE only while its flag is still UNKNOWN.
     */
    private static final int FALSE = 2;
    private static final int S_APP_RUN_FROM = -1;
    private static final String TAG = "RomUtils";
    private static final int TRUE = 1;
    private static final int UNKNOWN = 3;
    /**
     * Passed to each PatchProxy.proxy call along with a per-method int; only the proxy's
     * isSupported flag decides whether the method body below runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // Cached detection results: UNKNOWN until first checked, then TRUE or FALSE
    private static int is360Rom = UNKNOWN;
    private static int isHuaweiRom = UNKNOWN;
    private static int isLenovoRom = UNKNOWN;
    private static int isLetvRom = UNKNOWN;
    private static int isMeizuRom = UNKNOWN;
    private static int isMiuiRom = UNKNOWN;
    private static int isOppoRom = UNKNOWN;
    private static int isSmartisanRom = UNKNOWN;
    private static int isVivoRom = UNKNOWN;

    /**
     * True only when getAppRunFrom returns 0; both the unknown result (-1) and the normal result
     * (1) give false.
     */
    public static boolean isRunByASecretHand(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 38399);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return getAppRunFrom(context) == 0;
    }

    public static int getAppRunFrom(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 38396);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int appRunFrom = -1;
        try {
            // execCmd returns null when ps prints nothing, and the split below then throws inside
            // this try, so the exception is printed and the method falls through to -1.
            String output = execCmd("ps");
            Logger.d(TAG, output);
            String[] splits = output.split("\n");
            String packName = context.getPackageName();
            // Only the first line containing the package name counts, because the loop returns
            // there. Example: for package com.example.app, the lines "... com.example.app" then
            // "... com.example.app:push" give 1, not 0.
            for (String text : splits) {
                if (text.contains(packName)) {
                    if (text.contains(":push")) {
                        appRunFrom = 0;
                    } else {
                        appRunFrom = 1;
                    }
                    Logger.d(TAG, appRunFrom == 0 ? "APP_RUN_FROM_KEEP_ALIVE" : "APP_RUN_FROM_KEEP_NORMAL");
                    return appRunFrom;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.d(TAG, "APP_RUN_FROM_UNKNOWN");
        return -1;
    }

    public static String execCmd(String command) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{command}, null, changeQuickRedirect, true, 38394);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Stays null when the command prints no lines, so callers get null rather than an empty
        // string.
        String result = null;
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(Runtime.getRuntime().exec(command).getInputStream()));
            // Reading stops at end of stream or at a line whose text is exactly "null". Each kept
            // line gets a trailing newline, so the lines "a" and "b" give "a\nb\n".
            for (String line = br.readLine(); line != null && !line.equals("null"); line = br.readLine()) {
                result = (result == null ? "" : result) + line + "\n";
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable th) {
            closeQuietly(br);
            throw th;
        }
        // Reached on both the normal path and the Exception path, so the reader is closed in each
        // case.
        closeQuietly(br);
        return result;
    }

    /**
     * A null argument is ignored and an IOException from close is swallowed, so a reader that was
     * never opened can be passed.
     */
    private static void closeQuietly(Closeable closeable) {
        if (PatchProxy.proxy(new Object[]{closeable}, null, changeQuickRedirect, true, 38406).isSupported) {
            return;
        }
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Runs "getprop" with the name and returns only the first output line. It returns null when
     * there is no output or the command throws IOException.
     */
    private static String getSystemProperty(String propName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{propName}, null, changeQuickRedirect, true, 38405);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(Runtime.getRuntime().exec("getprop " + propName).getInputStream()), 1024);
            String value = reader.readLine();
            reader.close();
            return value;
        } catch (IOException e) {
            Log.e(TAG, "Unable to read sysprop " + propName, e);
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e(TAG, "Exception while closing InputStream", e);
                }
            }
        }
    }

    public static boolean isHuaweiRom() {
        boolean detected = false;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 38400);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Answers from the cached flag, so Build.MANUFACTURER is read only on the first call.
        if (isHuaweiRom != UNKNOWN) {
            if (isHuaweiRom == TRUE) {
                detected = true;
            }
            return detected;
        }
        String manufacturer = Build.MANUFACTURER;
        // The match is case-sensitive: "HUAWEI" gives true, while "Huawei" gives false.
        if (!TextUtils.isEmpty(manufacturer) && manufacturer.contains("HUAWEI")) {
            detected = true;
        }
        isHuaweiRom = detected ? TRUE : FALSE;
        if (isHuaweiRom == TRUE) {
            return true;
        }
        return false;
    }

    public static boolean isMiuiRom() {
        boolean detected = false;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 38409);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (isMiuiRom != UNKNOWN) {
            if (isMiuiRom == TRUE) {
                detected = true;
            }
            return detected;
        }
        String prop = getSystemProperty("ro.miui.ui.version.name");
        // Any non-empty value of the property counts; its content is not checked.
        isMiuiRom = !TextUtils.isEmpty(prop) ? TRUE : FALSE;
        if (isMiuiRom == TRUE) {
            return true;
        }
        return false;
    }

    /**
     * Not cached, so each call runs getprop again. It drops the first character and parses the
     * rest as an int: "V12" becomes 12, while "V12.5", a one-character value, or a missing
     * property gives -1.
     */
    public static int getMiuiVersion() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 38398);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        String prop = getSystemProperty("ro.miui.ui.version.name");
        if (!TextUtils.isEmpty(prop)) {
            try {
                return Integer.parseInt(prop.substring(1));
            } catch (Exception e) {
                Log.e(TAG, "get miui version code error");
            }
        }
        return -1;
    }

    public static boolean isMeizuRom() {
        boolean detected = false;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 38402);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (isMeizuRom != UNKNOWN) {
            if (isMeizuRom == TRUE) {
                detected = true;
            }
            return detected;
        }
        String meizuFlymeOSFlag = getSystemProperty("ro.build.display.id");
        // The display id is lower-cased before matching, so "Flyme 8" and "FLYME" both count.
        isMeizuRom = !TextUtils.isEmpty(meizuFlymeOSFlag) && meizuFlymeOSFlag.toLowerCase().contains("flyme") ? TRUE : FALSE;
        if (isMeizuRom == TRUE) {
            return true;
        }
        return false;
    }

    public static boolean checkIs360Rom() {
        boolean detected = false;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 38404);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (is360Rom != UNKNOWN) {
            if (is360Rom == TRUE) {
                detected = true;
            }
            return detected;
        }
        String manufacturer = Build.MANUFACTURER;
        // The match is case-sensitive, so the manufacturer must contain "QiKU" with exactly that
        // casing.
        is360Rom = !TextUtils.isEmpty(manufacturer) && manufacturer.contains("QiKU") ? TRUE : FALSE;
        if (is360Rom == TRUE) {
            return true;
        }
        return false;
    }

    public static boolean isLetvRom() {
        boolean detected = false;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 38397);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (isLetvRom != UNKNOWN) {
            if (isLetvRom == TRUE) {
                detected = true;
            }
            return detected;
        }
        // Any non-empty value of ro.letv.eui is enough; the value itself is not inspected.
        isLetvRom = !TextUtils.isEmpty(getSystemProperty("ro.letv.eui")) ? TRUE : FALSE;
        if (isLetvRom == TRUE) {
            return true;
        }
        return false;
    }

    public static boolean isOppoRom() {
        boolean detected = false;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 38408);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (isOppoRom != UNKNOWN) {
            if (isOppoRom == TRUE) {
                detected = true;
            }
            return detected;
        }
        String brand = getSystemProperty("ro.product.brand");
        // The brand is lower-cased first, so "OPPO" and "Oppo" both match, as does "oppo" anywhere
        // inside a longer brand string.
        isOppoRom = !TextUtils.isEmpty(brand) && brand.toLowerCase().contains("oppo") ? TRUE : FALSE;
        if (isOppoRom == TRUE) {
            return true;
        }
        return false;
    }

    public static boolean isVivoRom() {
        boolean detected = false;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 38403);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (isVivoRom != UNKNOWN) {
            if (isVivoRom == TRUE) {
                detected = true;
            }
            return detected;
        }
        String vivoOSFlag = getSystemProperty("ro.vivo.os.name");
        // The match is case-insensitive on the OS name, e.g. "Funtouch OS_9" counts.
        isVivoRom = !TextUtils.isEmpty(vivoOSFlag) && vivoOSFlag.toLowerCase().contains("funtouch") ? TRUE : FALSE;
        if (isVivoRom == TRUE) {
            return true;
        }
        return false;
    }

    public static boolean isLenovoRom() {
        boolean detected = false;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 38395);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (isLenovoRom != UNKNOWN) {
            if (isLenovoRom == TRUE) {
                detected = true;
            }
            return detected;
        }
        String finger = Build.FINGERPRINT;
        // When FINGERPRINT is non-empty, the answer comes from it alone, and the getprop fallback
        // never runs even if the fingerprint lacks "VIBEUI_V2".
        if (!TextUtils.isEmpty(finger)) {
            if (finger.contains("VIBEUI_V2")) {
                detected = true;
            }
            isLenovoRom = detected ? TRUE : FALSE;
            if (isLenovoRom == TRUE) {
                return true;
            }
            return false;
        }
        // Reached only when FINGERPRINT is null or empty; the result is cached the same way as the
        // fingerprint path.
        String lenovoFlag = getSystemProperty("ro.build.version.incremental");
        isLenovoRom = !TextUtils.isEmpty(lenovoFlag) && lenovoFlag.contains("VIBEUI_V2") ? TRUE : FALSE;
        if (isLenovoRom == TRUE) {
            return true;
        }
        return false;
    }

    public static boolean isSumsang() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 38401);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Unlike the other checks, this one is not cached and compares Build.BRAND on every call,
        // ignoring case; a null brand gives false.
        return "samsung".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isSmartisan() {
        boolean detected = false;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 38407);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (isSmartisanRom != UNKNOWN) {
            if (isSmartisanRom == TRUE) {
                detected = true;
            }
            return detected;
        }
        // Any non-empty value of ro.smartisan.version marks the ROM; a missing property yields
        // null and caches FALSE.
        isSmartisanRom = !TextUtils.isEmpty(getSystemProperty("ro.smartisan.version")) ? TRUE : FALSE;
        if (isSmartisanRom == TRUE) {
            return true;
        }
        return false;
    }
}
