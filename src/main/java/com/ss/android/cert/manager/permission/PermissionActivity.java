/*
 * Asks the system for a caller's runtime permissions and reports which were granted. start() parks
 * the caller's callback and optional event reporter in static maps under a fresh UUID tag carried
 * by the Intent. onCreate claims them by that tag, builds an optional explanation overlay and
 * calls checkPermissions. Missing permissions go to the system prompt (code 123); if necessary
 * ones come back denied without rationale, a dialog can send the user to app settings (code 124),
 * whose return re-runs checkPermissions. Results reach the caller through deliverResult, which
 * posts the callback and finish().
 */
package com.ss.android.cert.manager.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;
import com.ss.android.cert.manager.BytedCertSdkInitParam;
import com.ss.android.cert.manager.InitParamHolder;
import com.ss.android.cert.manager.R;
import com.ss.android.cert.manager.permission.view.PermissionItemView;
import com.ss.android.cert.manager.CertLogger;
import com.ss.android.cert.manager.CertEventReporter;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class PermissionActivity extends Activity implements PermissionHelper.PermissionHost {
    /**
     * PatchProxy hook handle; in every method, when proxy(...) reports isSupported the method's
     * own body is skipped, and methods with a return value return the proxy's result instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static because callback objects cannot travel in the Intent; an entry lives only from
     * start() until onCreate removes it, or until startActivity fails.
     */
    private static final Map<String, PermissionHelper.PermissionCallback> callbacks = new HashMap();
    /**
     * Uses the same tag scheme as callbacks, but an entry exists only when start() was given a
     * non-null reporter.
     */
    private static final Map<String, PermissionHelper.EventReporter> dialogCallbacks = new HashMap();
    /**
     * Caller-supplied UI text keyed by names like byted_permission_deny; when the map or a key is
     * missing, the app's string resources are used.
     */
    private HashMap<String, String> localeStrings;
    private PermissionHelper.PermissionCallback callback;
    private PermissionHelper.EventReporter dialogListener;
    private SharedPreferences preferences;
    /**
     * Everything the caller asked for; deliverResult measures grantedPermissions against it.
     */
    private HashMap<String, PermissionEntity> requestPermissions;
    /**
     * Controls whether the settings dialog gets a cancel button; it defaults to true when the
     * extra is absent.
     */
    private boolean showCancel;
    /**
     * Set when a missing permission reports no rationale during checkPermissions and never reset,
     * so once true it keeps the settings dialog eligible for the rest of this activity's life.
     */
    private boolean shouldGoToSettings = false;
    /**
     * Keyed by permission name and only ever added to, so permissions granted in an earlier round,
     * such as before a settings visit, stay counted.
     */
    private final HashMap<String, PermissionEntity> grantedPermissions = new HashMap<>();
    /**
     * Permissions still missing in the current round, keyed by name; rebuilt by each
     * checkPermissions and read back in onRequestPermissionsResult to map names to entities.
     */
    private final HashMap<String, PermissionEntity> pendingPermissions = new HashMap<>();
    /**
     * Keyed by group, so two missing permissions in the same group yield one overlay row; filled
     * once in onCreate and used only by initUI.
     */
    private final HashMap<String, PermissionEntity> deniedPermissions = new HashMap<>();

    /**
     * Static entry point; the callback is later invoked from the activity with the grant outcome,
     * unless the launch itself fails.
     */
    static void start(Context context, HashMap<String, PermissionEntity> permissions, boolean cancelable, HashMap<String, String> strings, PermissionHelper.PermissionCallback permissionCallback, PermissionHelper.EventReporter eventReporter) {
        if (!PatchProxy.proxy(new Object[]{context, permissions, new Byte(cancelable ? (byte) 1 : 0), strings, permissionCallback, eventReporter}, null, changeQuickRedirect, true, 12854).isSupported) {
            Intent intent = new Intent(context, PermissionActivity.class);
            if (!(context instanceof Activity)) {
                // A non-Activity context has no task to join, and Android requires
                // FLAG_ACTIVITY_NEW_TASK to start an activity from such a context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("request_permissions", permissions);
            intent.putExtra("show_cancel", cancelable);
            intent.putExtra("locale_strings", strings);
            String uuid = UUID.randomUUID().toString();
            // Redraws until the tag is not already in use, so two pending requests never overwrite
            // each other's callback.
            while (callbacks.containsKey(uuid)) {
                uuid = UUID.randomUUID().toString();
            }
            callbacks.put(uuid, permissionCallback);
            if (eventReporter != null) {
                dialogCallbacks.put(uuid, eventReporter);
            }
            intent.putExtra("tag", uuid);
            try {
                context.startActivity(intent);
            } catch (Throwable ignored) {
                // If the launch throws, both entries are dropped so they don't linger in the
                // static maps; the caller then gets no callback at all.
                callbacks.remove(uuid);
                dialogCallbacks.remove(uuid);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 12842).isSupported) {
            super.onCreate(bundle);
            CertLogger.info("PermissionHelper", "onCreate");
            this.preferences = getSharedPreferences("permissions", Context.MODE_PRIVATE);
            Intent intent = getIntent();
            // A non-null bundle means the activity is being recreated; the first instance already
            // removed the callback from the static map, so the request cannot continue and the
            // activity finishes without reporting.
            if (bundle != null || intent == null) {
                CertLogger.info("PermissionHelper", "onCreate: permission activity finish for unknown reasons");
                finish();
                return;
            }
            this.localeStrings = (HashMap) intent.getSerializableExtra("locale_strings");
            this.requestPermissions = (HashMap) intent.getSerializableExtra("request_permissions");
            // A missing extra becomes an empty map, which makes checkPermissions deliver a result
            // at once.
            if (this.requestPermissions == null) {
                this.requestPermissions = new HashMap<>();
            }
            for (PermissionEntity permissionEntity : this.requestPermissions.values()) {
                if (!PermissionHelper.hasPermission(this, permissionEntity.permission)) {
                    this.deniedPermissions.put(permissionEntity.group, permissionEntity);
                }
            }
            this.showCancel = intent.getBooleanExtra("show_cancel", true);
            String stringExtra = intent.getStringExtra("tag");
            // remove() both hands over and clears the static entry; an unknown or missing tag
            // leaves callback null, and the outcome is then only logged.
            this.callback = callbacks.remove(stringExtra);
            this.dialogListener = dialogCallbacks.remove(stringExtra);
            // The overlay is laid out first, then checkPermissions starts with source "none", the
            // value the callback receives when no prompt or settings visit was needed.
            initUI();
            checkPermissions("none");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (!PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, 12857).isSupported) {
            CertLogger.info("PermissionHelper", "onActivityResult: ");
            // 124 is the request code goToSettings passes to openPermissionSettings; whatever
            // resultCode comes back, permissions are re-read with source "settings".
            if (requestCode == 124) {
                checkPermissions("settings");
            }
        }
    }

    private void initUI() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12851).isSupported) {
            CertLogger.info("PermissionHelper", "initUI");
            BytedCertSdkInitParam.NetworkConfig networkConfig = InitParamHolder.getInstance().getNetworkConfig();
            // With no network config, or isSecure() false, no content view is set and no overlay
            // appears.
            if (networkConfig == null || !networkConfig.isSecure()) {
                CertLogger.info("PermissionHelper", "initUI: 不展示蒙层, 因为没有蒙层相关配置");
                return;
            }
            if (this.deniedPermissions.isEmpty()) {
                CertLogger.info("PermissionHelper", "initUI: 不展示蒙层, 因为没有未授权权限");
                return;
            }
            CertLogger.info("PermissionHelper", "initUI: 展示蒙层");
            setContentView(R.layout.activity_permission);
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.container);
            Map<String, String> headers = networkConfig.getHeaders();
            for (PermissionEntity permissionEntity : this.deniedPermissions.values()) {
                String title;
                String usage;
                // Caller text wins: the title template is formatted with the description, and
                // usage comes from key byted_permission_usage_ plus the group, e.g.
                // byted_permission_usage_android.permission-group.CAMERA.
                if (this.localeStrings != null && this.localeStrings.containsKey("byted_permission_desc_title")) {
                    title = String.format(this.localeStrings.get("byted_permission_desc_title"), permissionEntity.description);
                    usage = this.localeStrings.get("byted_permission_usage_" + permissionEntity.group);
                } else {
                    // Returning here, rather than skipping, ends the loop, so no rows are added
                    // for any remaining group.
                    if (headers == null) {
                        return;
                    }
                    title = getString(R.string.byted_permission_desc_title, permissionEntity.description);
                    // Without caller text, usage text is looked up in the config's header map by
                    // group name.
                    usage = headers.get(permissionEntity.group);
                }
                // A row is added only when both title and usage are non-empty.
                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(usage)) {
                    PermissionItemView permissionItemView = new PermissionItemView(this);
                    permissionItemView.bind(title, usage);
                    linearLayout.addView(permissionItemView, createLayoutParams());
                    CertLogger.info("PermissionHelper", "initUI: 添加蒙层item: " + permissionEntity.group);
                }
            }
        }
    }

    private LinearLayout.LayoutParams createLayoutParams() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12858);
        if (proxy.isSupported) {
            return (LinearLayout.LayoutParams) proxy.result;
        }
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    private void checkPermissions(String source) {
        if (!PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 12856).isSupported) {
            CertLogger.info("PermissionHelper", "checkPermissions: start");
            // With nothing to request, the result is delivered straight away.
            if (this.requestPermissions == null || this.requestPermissions.isEmpty()) {
                CertLogger.info("PermissionHelper", "checkPermissions: request permissions empty");
                deliverResult(source);
                return;
            }
            // Cleared each round so a permission granted meanwhile, e.g. in settings, is not
            // requested again.
            this.pendingPermissions.clear();
            for (PermissionEntity permissionEntity : this.requestPermissions.values()) {
                // Already-granted permissions are skipped; the rest are re-checked, newly granted
                // ones recorded and missing ones queued.
                if (!this.grantedPermissions.containsKey(permissionEntity.permission)) {
                    if (PermissionHelper.hasPermission(this, permissionEntity.permission)) {
                        this.grantedPermissions.put(permissionEntity.permission, permissionEntity);
                    } else {
                        // A missing permission for which shouldShowRationale is false sets
                        // shouldGoToSettings, which later allows the settings dialog even on a
                        // first denial.
                        if (!PermissionHelper.shouldShowRationale(this, permissionEntity.permission)) {
                            this.shouldGoToSettings = true;
                        }
                        this.pendingPermissions.put(permissionEntity.permission, permissionEntity);
                    }
                }
            }
            if (this.pendingPermissions.isEmpty()) {
                deliverResult(source);
            } else {
                // Request code 123 ties the answer back to onRequestPermissionsResult.
                PermissionHelper.requestPermissions(this, (String[]) this.pendingPermissions.keySet().toArray(new String[0]), 123);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (!PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 12846).isSupported) {
            CertLogger.info("PermissionHelper", "onRequestPermissionsResult: ");
            // Only answers to this activity's own request (123) are handled.
            if (requestCode == 123) {
                HashMap rationaleDenied = new HashMap();
                HashMap permanentlyDenied = new HashMap();
                // grantResults is not read; each returned permission is re-checked with
                // hasPermission, and names missing from pendingPermissions are ignored.
                for (String permission : permissions) {
                    if (!TextUtils.isEmpty(permission)) {
                        if (PermissionHelper.hasPermission(this, permission)) {
                            PermissionEntity permissionEntity = this.pendingPermissions.get(permission);
                            if (permissionEntity != null) {
                                this.grantedPermissions.put(permissionEntity.permission, permissionEntity);
                            }
                        } else {
                            PermissionEntity deniedEntity = this.pendingPermissions.get(permission);
                            // Only necessary permissions are sorted; denial of an optional one
                            // never leads to the dialog.
                            if (PermissionHelper.shouldShowRationale(this, permission)) {
                                if (deniedEntity != null && deniedEntity.necessary) {
                                    rationaleDenied.put(deniedEntity.permission, deniedEntity);
                                }
                            } else if (deniedEntity != null && deniedEntity.necessary) {
                                permanentlyDenied.put(deniedEntity.permission, deniedEntity);
                            }
                        }
                    }
                }
                // The dialog appears only when some necessary permission was denied without
                // rationale and either the stored is_rejected flag or shouldGoToSettings is true.
                // Example: every missing permission reported a rationale before the request and
                // is_rejected is false, so the result goes straight back; is_rejected is then
                // stored true, so the next such denial shows the dialog.
                if (permanentlyDenied.size() <= 0 || (!this.preferences.getBoolean("is_rejected", false) && !this.shouldGoToSettings)) {
                    deliverResult("system_popup");
                } else {
                    // The message comes from the caller's byted_permission_deny template or the
                    // resource, filled with the deduplicated descriptions, e.g. "Camera,
                    // Microphone".
                    String format = (this.localeStrings == null || !this.localeStrings.containsKey("byted_permission_deny")) ? getString(R.string.byted_permission_deny, new Object[]{joinDescriptions(permanentlyDenied.values())}) : String.format(this.localeStrings.get("byted_permission_deny"), joinDescriptions(permanentlyDenied.values()));
                    // Choosing settings opens the system screen; the outcome then arrives in
                    // onActivityResult rather than here.
                    showDialog(format, new Runnable() {
                        @Override // java.lang.Runnable
                        public final void run() {
                            PermissionActivity.this.goToSettings();
                        }
                    });
                }
                // Stored after the decision above, so that decision reads the value left by the
                // previous request; SharedPreferences keeps it across launches.
                this.preferences.edit().putBoolean("is_rejected", permanentlyDenied.size() > 0).apply();
            }
        }
    }

    private void goToSettings() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12859).isSupported) {
            PermissionHelper.openPermissionSettings(this, 124);
        }
    }

    /**
     * Joins non-empty descriptions with ", ", keeping the first occurrence of each, e.g. [Camera,
     * Camera, Microphone, ""] gives "Camera, Microphone"; null or empty input gives "".
     */
    private String joinDescriptions(Collection<PermissionEntity> collection) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{collection}, this, changeQuickRedirect, false, 12847);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (collection == null || collection.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        HashSet hashSet = new HashSet();
        for (PermissionEntity permissionEntity : collection) {
            String description = permissionEntity.description;
            if (!TextUtils.isEmpty(description) && !hashSet.contains(description)) {
                // The separator goes before every item except the first, so there is no leading or
                // trailing comma.
                if (count > 0) {
                    sb.append(", ");
                }
                sb.append(description);
                hashSet.add(description);
                count++;
            }
        }
        return sb.toString();
    }

    private void showDialog(final String prompt, final Runnable runnable) {
        // If the activity is already finishing or destroyed, no dialog is shown and no result is
        // delivered from here.
        if (!PatchProxy.proxy(new Object[]{prompt, runnable}, this, changeQuickRedirect, false, 12850).isSupported && !isActivityGone()) {
            AlertDialog.Builder message = new AlertDialog.Builder(this).setMessage(prompt);
            // Not cancelable, so the user must press a button; back or outside taps cannot bypass
            // both deliverResult and the settings visit.
            message.setCancelable(false);
            StringBuilder buttonList = new StringBuilder();
            // The cancel button appears only when the caller allowed it; otherwise settings is the
            // sole choice.
            if (this.showCancel) {
                final String cancelText;
                // Caller-supplied text wins; without that key the app's own string is used.
                if (this.localeStrings == null || !this.localeStrings.containsKey("byted_permission_cancel")) {
                    cancelText = getString(R.string.byted_permission_cancel);
                } else {
                    cancelText = this.localeStrings.get("byted_permission_cancel");
                }
                message.setNegativeButton(cancelText, (dialogInterface, which) -> onNegativeClick(prompt, cancelText, dialogInterface, which));
                // buttonList records labels in display order for the event, e.g. "Cancel,Settings"
                // or just "Settings".
                buttonList.append(cancelText);
                buttonList.append(",");
            }
            final String settingsText;
            if (this.localeStrings == null || !this.localeStrings.containsKey("byted_permission_goto_settings")) {
                settingsText = getString(R.string.byted_permission_goto_settings);
            } else {
                settingsText = this.localeStrings.get("byted_permission_goto_settings");
            }
            message.setPositiveButton(settingsText, (dialogInterface, which) -> onPositiveClick(runnable, prompt, settingsText, dialogInterface, which)).show();
            buttonList.append(settingsText);
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("prompt", prompt);
                jSONObject.put("button_list", buttonList.toString());
            } catch (Exception unused) {
            }
            // Reported after show(), once per dialog.
            reportEvent("auth_notify_dialog", jSONObject);
        }
    }

    private void onNegativeClick(String prompt, String buttonName, DialogInterface dialogInterface, int which) {
        if (!PatchProxy.proxy(new Object[]{prompt, buttonName, dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 12852).isSupported) {
            // Cancel still delivers a result, tagged "settings" though settings were not opened.
            deliverResult("settings");
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("prompt", prompt);
                jSONObject.put("button_name", buttonName);
            } catch (Exception unused) {
            }
            reportEvent("auth_notify_dialog_click", jSONObject);
        }
    }

    private void onPositiveClick(Runnable runnable, String prompt, String buttonName, DialogInterface dialogInterface, int which) {
        if (!PatchProxy.proxy(new Object[]{runnable, prompt, buttonName, dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 12855).isSupported) {
            // The runnable is goToSettings; the result arrives later through onActivityResult.
            runnable.run();
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("prompt", prompt);
                jSONObject.put("button_name", buttonName);
            } catch (Exception unused) {
            }
            reportEvent("auth_notify_dialog_click", jSONObject);
        }
    }

    private void reportEvent(String event, JSONObject jSONObject) {
        if (!PatchProxy.proxy(new Object[]{event, jSONObject}, this, changeQuickRedirect, false, 12843).isSupported) {
            // The caller's reporter, when given to start(), replaces the global CertEventReporter.
            if (this.dialogListener == null) {
                CertEventReporter.reportEvent(event, jSONObject);
            } else {
                this.dialogListener.onResult(event, jSONObject);
            }
        }
    }

    private void deliverResult(String source) {
        if (!PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 12848).isSupported) {
            // allGranted is computed now on the calling thread, and only the callback and finish()
            // are posted to the UI thread.
            boolean allGranted = PermissionHelper.containsAllPermissions(this.requestPermissions, this.grantedPermissions);
            runOnUiThread(() -> finishWithResult(allGranted, source));
        }
    }

    private void finishWithResult(boolean allGranted, String source) {
        if (!PatchProxy.proxy(new Object[]{new Byte(allGranted ? (byte) 1 : 0), source}, this, changeQuickRedirect, false, 12845).isSupported) {
            if (this.callback != null) {
                // This activity passes false as the first argument, and hands over its own granted
                // map.
                this.callback.onPermissionResult(false, allGranted, this.grantedPermissions, source);
            }
            Object[] formatArgs = new Object[2];
            HashMap<String, PermissionEntity> hashMap = this.requestPermissions;
            // A null request map logs as an empty string.
            formatArgs[0] = hashMap == null ? "" : hashMap.keySet();
            formatArgs[1] = this.grantedPermissions.keySet();
            CertLogger.info("PermissionHelper", String.format("callback: requestPermissions=%s, grantedPermission=%s", formatArgs));
            finish();
        }
    }

    private boolean isActivityGone() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12844);
        boolean gone = true;
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // isDestroyed() exists only from API 17; below that, or when not destroyed, the result is
        // isFinishing(). Example: on API 21 a destroyed activity gives true without checking
        // isFinishing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !isDestroyed()) {
            gone = isFinishing();
        }
        return gone;
    }

    public static void stopActivity(PermissionActivity permissionActivity) {
        if (!PatchProxy.proxy(new Object[]{permissionActivity}, null, changeQuickRedirect, true, 12853).isSupported) {
            // Runs Activity.onStop first, then, when EnterTransitionCrashOptimizer has a context
            // and the API level is 21 or above, forces a pre-draw pass on the decor view, ignoring
            // any error.
            permissionActivity.superOnStop();
            Activity activity = (Activity) permissionActivity;
            if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
                } catch (Throwable unused) {
                }
            }
        }
    }

    /**
     * A static method cannot call super.onStop(), so this instance method exposes it to
     * stopActivity.
     */
    public void superOnStop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12849).isSupported) {
            super.onStop();
        }
    }

    @Override // android.app.Activity
    public void onStop() {
        // All stop handling goes through stopActivity, which reaches super.onStop via superOnStop.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12841).isSupported) {
            stopActivity(this);
        }
    }
}
