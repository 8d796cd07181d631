/*
 * Checks and requests permissions and opens the app's permission settings screen.
 * checkRequestPermissions finds which of a request's entities are not yet granted, then either
 * reports success straight to the callback or hands the request to PermissionActivity. The
 * package-private helpers do the grant checks, rationale queries and the actual request. On API 23
 * and above, requestPermissions goes through CertManager's compliance adapter; below that it posts
 * install-time grant results back to a PermissionHost on the main thread. Every method first lets
 * PatchProxy take over the call when its redirect supports it.
 */
package com.ss.android.cert.manager.permission;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.cert.manager.CertManager;
import com.ss.android.cert.manager.InitParamHolder;
import com.ss.android.cert.manager.depend.HardwareAccess;
import com.ss.android.cert.manager.CameraCompat;
import com.ss.android.cert.manager.CertLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PermissionHelper {
    /**
     * Redirect read by every PatchProxy.proxy call below; when the returned result reports
     * isSupported, the method returns that result (or nothing) and skips its own body.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Returns silently, with no callback, when context or callback is null. When nothing needs
     * asking, the callback gets isChecked=true, isGranted=true and failPermission "none".
     * PermissionActivity is started only when at least one entity is denied. Example: entities
     * {CAMERA granted, RECORD_AUDIO denied} gives one denied entry, so the activity is started.
     */
    public static void checkRequestPermissions(Context context, HashMap<String, String> sendData, EventReporter eventReporter, final PermissionRequest permissionRequest) {
        if (PatchProxy.proxy(new Object[]{context, sendData, eventReporter, permissionRequest}, null, patchRedirect, true, 12863).isSupported) {
            return;
        }
        if (permissionRequest.callback == null || context == null) {
            CertLogger.info("PermissionHelper","checkRequestPermissions: context==null or callback==null, return");
            return;
        }

        // A null or empty entity map counts as fully granted, and that same null or empty map is
        // what the callback receives.
        if (permissionRequest.entities == null || permissionRequest.entities.isEmpty()) {
            CertLogger.info("PermissionHelper", String.format("checkRequestPermissions onRequest: checkSuccess=%s, requestSuccess=%s, grantEntities=%s", true, true, permissionRequest.entities));
            permissionRequest.callback.onPermissionResult(true, true, permissionRequest.entities, "none");
        } else {
            // Keyed by each entity's permission field; it only decides whether anything is missing
            // and is not passed on.
            HashMap<String, PermissionEntity> deniedEntities = new HashMap<>();
            for (PermissionEntity entity : permissionRequest.entities.values()) {
                if (!hasPermission(context, entity.permission)) {
                    deniedEntities.put(entity.permission, entity);
                }
            }
            if (deniedEntities.isEmpty()) {
                CertLogger.info("PermissionHelper", String.format("checkRequestPermissions onRequest: checkSuccess=%s, requestSuccess=%s, grantEntities=%s", true, true, permissionRequest.entities));
                permissionRequest.callback.onPermissionResult(true, true, permissionRequest.entities, "none");
            } else {
                // Receives the full entities map, not deniedEntities, so already granted entries
                // travel along too; the callback and reporter are handed over rather than called
                // here.
                PermissionActivity.start(context, permissionRequest.entities, permissionRequest.requestEnabled, sendData, permissionRequest.callback, eventReporter);
            }
        }
    }

    /**
     * code is the request code the activity's onActivityResult sees when the user comes back from
     * the settings screen.
     */
    public static void openPermissionSettings(Activity activity, int code) {
        if (PatchProxy.proxy(new Object[] { activity, new Integer(code) }, null, patchRedirect, true, 12871).isSupported) {
            return;
        }
        activity.startActivityForResult(getPermissionSettingsIntent(activity), code);
    }

    /**
     * Looks up each pre entity's permission field as a key of postEntities; only keys are
     * compared, not entity contents. Example: pre {CAMERA}, post {CAMERA, STORAGE} gives true; pre
     * {CAMERA}, post empty gives false; pre null or empty gives true whatever post holds.
     */
    static boolean containsAllPermissions(Map<String, PermissionEntity> preEntities, Map<String, PermissionEntity> postEntities) {
        PatchProxyResult object = PatchProxy.proxy(new Object[] { preEntities, postEntities }, null, patchRedirect, true, 12865);
        if (object.isSupported) {
            return ((Boolean) object.result);
        }
        if (preEntities == null || preEntities.isEmpty()) {
            return true;
        }
        if (postEntities == null || postEntities.isEmpty()) {
            return false;
        }
        for (PermissionEntity entity : preEntities.values()) {
            if (!postEntities.containsKey(entity.permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Throws IllegalArgumentException for a null or empty name rather than returning false. Checks
     * against this process's own pid and uid, so the answer reflects this app's grants.
     */
    static boolean hasPermission(Context context, String permission) {
        PatchProxyResult object = PatchProxy.proxy(new Object[]{context, permission}, null, patchRedirect, true, 12862);
        if (object.isSupported) {
            return (boolean) object.result;
        }
        if (TextUtils.isEmpty(permission)) {
            throw new IllegalArgumentException("permission is null");
        }
        // On API 23 and below the camera grant is judged by CameraCompat.isCameraAvailable()
        // instead of by checkPermission.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M && TextUtils.equals(permission, Manifest.permission.CAMERA)) {
            return CameraCompat.isCameraAvailable();
        }
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Below API 23 there is no runtime rationale, so false is returned; from 23 on the activity's
     * own answer is passed through.
     */
    static boolean shouldShowRationale(final Activity activity, String permission) {
        PatchProxyResult object = PatchProxy.proxy(new Object[]{activity, permission}, null, patchRedirect, true, 12866);
        if (object.isSupported) {
            return (boolean) object.result;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        } else {
            return activity.shouldShowRequestPermissionRationale(permission);
        }
    }

    /**
     * On API 23 and above a missing compliance adapter is a hard failure. Below 23 the method acts
     * only when the activity implements PermissionHost; any other activity gets no result at all.
     */
    static void requestPermissions(final Activity activity, final String[] permissions, final int requestCode) {
        if (PatchProxy.proxy(new Object[]{activity, permissions, new Integer(requestCode)}, null, patchRedirect, true, 12868).isSupported) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            HardwareAccess certComplianceAdapter = CertManager.getInstance().getComplianceAdapter();
            if (certComplianceAdapter != null) {
                certComplianceAdapter.requestPermissions(activity, permissions, requestCode);
            } else {
                // No fallback path exists here, so callers on API 23 and above need the adapter
                // configured on CertManager before requesting.
                throw new NullPointerException("cert compliance is null");
            }
        } else if (activity instanceof PermissionHost) {
            // Before runtime permissions, report the install-time grant state back to the host
            new Handler(Looper.getMainLooper()).post(() -> {
                // Posting to the main looper defers the result until after requestPermissions
                // returns and runs it on the main thread.
                try {
                    // grantResults lines up index by index with permissions, as
                    // onRequestPermissionsResult expects.
                    int[] grantResults = new int[permissions.length];
                    PackageManager packageManager = activity.getPackageManager();
                    String packageName = activity.getPackageName();

                    final int size = permissions.length;
                    for (int i = 0; i < size; ++i) {
                        // Each entry is PERMISSION_GRANTED or PERMISSION_DENIED according to what
                        // the package manager reports for this package.
                        grantResults[i] = packageManager.checkPermission(permissions[i], packageName);
                    }

                    ((PermissionHost) activity).onRequestPermissionsResult(requestCode, permissions, grantResults);
                } catch (Exception e) {
                    // A failure is only printed; the host then never receives a result for this
                    // request code.
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * Vendor pages are tried only when debug mode is on and the manufacturer name is non-empty.
     * Each vendor helper returns null when its page cannot be resolved, and a null drops through
     * to the standard app-details intent.
     */
    private static Intent getPermissionSettingsIntent(Context context) {
        PatchProxyResult object = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 12867);
        if (object.isSupported) {
            return (Intent) object.result;
        }
        Intent intent = null;
        // Lowercased so the switch cases match whatever case the build reports.
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        if (InitParamHolder.getInstance().isDebugMode() && !TextUtils.isEmpty(manufacturer)) {
            switch (manufacturer) {
                case "xiaomi":
                    intent = getXiaomiIntent(context);
                    break;
                case "oppo":
                    intent = getOppoIntent(context);
                    break;
                case "meizu":
                    intent = getMeizuIntent(context);
                    break;
                default:
                    break;
            }
        }
        if (intent == null) {
            intent = new Intent();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                //9
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The package URI opens this app's own details page rather than a generic list.
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            } else {
                intent.setAction("android.settings.APPLICATION_SETTINGS");
            }
        }
        return intent;
    }

    /**
     * Acts only on API 23 and below. It tries three activities in order and returns the first one
     * that resolves to an exported activity, with that page's extras and FLAG_ACTIVITY_NEW_TASK
     * added. It returns null when none resolves or on newer API levels.
     */
    private static Intent getOppoIntent(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 12870);
        if (patchProxyResult.isSupported) {
            return (Intent) patchProxyResult.result;
        }
        //oppo
        Intent intent = null;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            Intent permissionPage = new Intent().setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.PermissionManagerActivity"));
            Intent permissionAppPage = new Intent().setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.PermissionAppAllPermissionActivity"));
            Intent permissionEditPage = new Intent().setComponent(new ComponentName("com.google.android.packageinstaller", "com.android.packageinstaller.permission.ui.ManagePermissionsActivity"));
            if (isIntentAvailable(context, permissionPage)) {
                permissionPage.putExtra("pkg_name", context.getPackageName());
                permissionPage.putExtra("app_name", context.getResources().getString(context.getApplicationInfo().labelRes));
                permissionPage.putExtra("class_name", PermissionHelper.class.getName());
                permissionPage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                return permissionPage;
            } else if (isIntentAvailable(context, permissionAppPage)) {
                permissionAppPage.putExtra("packageName", context.getPackageName());
                permissionAppPage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                return permissionAppPage;
            } else if (isIntentAvailable(context, permissionEditPage)) {
                permissionEditPage.putExtra("android.intent.extra.PACKAGE_NAME", context.getPackageName());
                permissionEditPage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                return permissionEditPage;
            }
        }
        return intent;
    }


    /**
     * The action alone is resolved before the explicit component is set, so availability is judged
     * by the action and not by that component.
     */
    private static Intent getXiaomiIntent(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 12864);
        if (patchProxyResult.isSupported) {
            return (Intent) patchProxyResult.result;
        }
        //小米
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        if (isIntentAvailable(context, intent)) {
            intent.setComponent(new ComponentName("com.miui.securitycenter",
                    "com.miui.permcenter.permissions.PermissionsEditorActivity"));
            intent.putExtra("extra_pkgname", context.getPackageName());
            return intent;
        }
        return null;
    }

    /**
     * Returns the action intent, carrying this package's name, when an exported activity handles
     * it; otherwise it returns null so the caller falls back.
     */
    private static Intent getMeizuIntent(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 12869);
        if (patchProxyResult.isSupported) {
            return (Intent) patchProxyResult.result;
        }
        //魅族
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        if (isIntentAvailable(context, intent)) {
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("packageName", context.getPackageName());
            return intent;
        }
        return null;
    }

    /**
     * An intent counts as available only when it resolves to an exported activity. A null context
     * or intent, no match, or any exception from the package manager gives false.
     */
    private static boolean isIntentAvailable(Context context, Intent intent) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, intent}, null, patchRedirect, true, 12874);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        if (context == null || intent == null) {
            return false;
        }
        try {
            ResolveInfo resolveInfo = context.getPackageManager()
                    .resolveActivity(intent, PackageManager.GET_ACTIVITIES);
            if (resolveInfo != null && resolveInfo.activityInfo != null) {
                return resolveInfo.activityInfo.exported;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Handed to PermissionActivity together with the callback; it receives an event name with a
     * JSON payload.
     */
    public interface EventReporter {
        /**
         * 埋点上报
         */
        void onResult(String eventName, JSONObject sendData);
    }

    /**
     * When called directly from checkRequestPermissions, both flags are true and failPermission is
     * the literal "none".
     */
    public interface PermissionCallback {
        /**
         * 权限请求结果 回调
         *
         * @param isChecked      检查是否已经具备了所有权限
         * @param isGranted      权限请求结果
         * @param grantedEntity  请求的权限
         * @param failPermission 当前授权失败的权限
         */
        void onPermissionResult(boolean isChecked, boolean isGranted, HashMap<String, PermissionEntity> grantedEntity, String failPermission);
    }

    /**
     * Below API 23, activities implementing this receive requestPermissions results through a task
     * posted to the main thread.
     */
    interface PermissionHost {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

}
