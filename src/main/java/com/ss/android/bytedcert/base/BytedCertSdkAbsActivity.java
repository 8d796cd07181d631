/*
 * Base activity for the certification screens: a static entry point checks permissions and then
 * launches a screen, and each instance colors its window and hands a flow callback and theme to
 * its subclass. startVerification runs the permission check, stores the chosen language in a
 * static field and starts the intent built by the permission provider. The new activity's
 * attachBaseContext later reads that field to wrap its context in that locale. onCreate finds the
 * flow by the "flow_id" extra and calls initFlow, while progress dialogs go through the
 * main-thread handler, with one current dialog held per activity.
 */
package com.ss.android.bytedcert.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.bytedcert.R;
import com.ss.android.bytedcert.config.ThemeConfig;
import com.ss.android.bytedcert.base2.BaseCertPresenter;
import com.ss.android.bytedcert.base2.JsCallback;
import com.ss.android.bytedcert.dialog.LoadingDialog;
import com.ss.android.bytedcert.manager.BytedCertManager;
import com.ss.android.bytedcert.utils.FileNameUtils;
import com.ss.android.bytedcert.utils.UiUtils;
import com.ss.android.cert.manager.InitParamHolder;
import com.ss.android.cert.manager.depend.DialogController;
import com.ss.android.cert.manager.depend.DialogProvider;
import com.ss.android.cert.manager.permission.PermissionEntity;
import com.ss.android.cert.manager.permission.PermissionHelper;
import com.ss.android.cert.manager.permission.PermissionRequest;
import com.ss.android.cert.manager.LocaleUtils;

import java.util.HashMap;

public abstract class BytedCertSdkAbsActivity extends AppCompatActivity {
    /**
     * Checked at the start of most methods: when PatchProxy.proxy reports isSupported, the method
     * skips its own body and, where it returns a value, returns the proxy result instead.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Shared by all instances: written in startVerification before the intent starts and read in
     * attachBaseContext, so it applies to every instance created after it is set.
     */
    private static String language;
    /**
     * The one dialog this activity shows; showDialog replaces it, but dismissal leaves the
     * reference in place, so a later showDialog can reuse a LoadingDialog.
     */
    private DialogController currentDialog = null;
    /**
     * Main-looper handler for dialog work and the delayed cancelable switch; onDestroy clears
     * everything still queued on it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Supplies the permission entities to check and builds the intent to launch; createIntent is
     * told whether the permissions were granted.
     */
    public interface PermissionProvider {
        Intent createIntent(Context context, boolean granted);

        HashMap<String, PermissionEntity> getPermissionMap(Context context);
    }

    /**
     * Called once at the end of onCreate with the flow callback found by the "flow_id" extra,
     * which is null when no flow matches, and the theme already used for the bars.
     */
    public abstract void initFlow(JsCallback jsCallback, ThemeConfig themeConfig);

    /**
     * Subclasses return false to keep the status bar as it is; onCreate then skips
     * setTransparentStatusBar.
     */
    public boolean isStatusBarEnabled() {
        return true;
    }

    /**
     * When true, enter and exit transitions are turned off through overridePendingTransition(0, 0)
     * in onCreate and finish.
     */
    public boolean useFinishAnimation() {
        return false;
    }

    /**
     * Runs the permission check and, if the outcome says to proceed, opens the screen built by
     * permissionProvider. A null context reports failure at once with source "none"; a null
     * permissionProvider returns with no callback and no launch.
     */
    public static void startVerification(final Context context, final int requestCode, final String lang, final PermissionProvider permissionProvider, PermissionHelper.EventReporter eventReporter, final PermissionHelper.PermissionCallback permissionCallback) {
        if (!PatchProxy.proxy(new Object[]{context, Integer.valueOf(requestCode), lang, permissionProvider, eventReporter, permissionCallback}, null, patchRedirect, true, 10932).isSupported) {
            if (context == null) {
                if (permissionCallback != null) {
                    permissionCallback.onPermissionResult(false, false, null, "none");
                }
            } else if (permissionProvider != null) {
                // The permission strings come from BaseCertPresenter for the given language, and
                // the entity map comes from the provider; the wrapped callback below receives the
                // outcome.
                PermissionHelper.checkRequestPermissions(context, BaseCertPresenter.getPermissionStrings(context, lang), eventReporter, new PermissionRequest().setEntities(permissionProvider.getPermissionMap(context)).setCallback(new PermissionHelper.PermissionCallback() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override // com.ss.android.cert.manager.permission.PermissionHelper.PermissionCallback
                    public void onPermissionResult(boolean granted, boolean proceed, HashMap<String, PermissionEntity> grantedPermissions, String source) {
                        if (!PatchProxy.proxy(new Object[]{new Byte(granted ? (byte) 1 : 0), new Byte(proceed ? (byte) 1 : 0), grantedPermissions, source}, this, patchRedirect, false, 10921).isSupported) {
                            // The caller hears the result first, whether or not the flow goes on;
                            // when proceed is false, nothing is launched.
                            if (permissionCallback != null) {
                                permissionCallback.onPermissionResult(granted, proceed, grantedPermissions, source);
                            }
                            if (proceed) {
                                // Stored before the intent starts, so the new activity's
                                // attachBaseContext sees this language.
                                BytedCertSdkAbsActivity.language = lang;
                                Intent createIntent = permissionProvider.createIntent(context, granted);
                                // From an Activity the launch expects a result, which comes back
                                // to that activity tagged with requestCode.
                                if (context instanceof Activity) {
                                    ((Activity) context).startActivityForResult(createIntent, requestCode);
                                } else {
                                    // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a
                                    // non-Activity context. No result comes back in that case.
                                    createIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(createIntent);
                                }
                            }
                        }
                    }
                }));
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        ThemeConfig themeConfig;
        if (!PatchProxy.proxy(new Object[]{bundle}, this, patchRedirect, false, 10928).isSupported) {
            super.onCreate(bundle);
            // A non-null bundle means the screen is being recreated from saved state; it finishes
            // at once instead of rebuilding the flow.
            if (bundle != null) {
                finish();
                return;
            }
            Intent intent = getIntent();
            if (intent == null) {
                finish();
                return;
            }
            // Zero animations here pair with the same call in finish.
            if (useFinishAnimation()) {
                overridePendingTransition(0, 0);
            }
            String stringExtra = intent.getStringExtra("flow_id");
            // When no flow is stored for this id, the theme falls back to the manager's config
            // provider, and initFlow still runs with a null callback.
            JsCallback result = BytedCertManager.getInstance().getResult(stringExtra);
            if (result == null) {
                themeConfig = BytedCertManager.getInstance().getConfigProvider();
            } else {
                themeConfig = result.getEnv();
            }
            UiUtils.setStatusBarColor(this, themeConfig.getScreenColor());
            UiUtils.setNavigationBarColor(this, themeConfig.getNavBarColor());
            if (isStatusBarEnabled()) {
                UiUtils.setTransparentStatusBar(this);
            }
            initFlow(result, themeConfig);
        }
    }

    /**
     * True once the activity is finishing or, from API 17 where isDestroyed exists, destroyed;
     * showDialog checks it so that no dialog is shown on a dead activity.
     */
    public boolean isActivityInvalid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10930);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
            return true;
        }
        return isFinishing();
    }

    public void showLoading() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10927).isSupported) {
            // Non-cancelable, so the user cannot close the loading dialog until the delayed switch
            // in showDialog makes it cancelable.
            showDialog(getString(R.string.byted_loading_text), false);
        }
    }

    public void openPage(String url) {
        // Null or empty URLs are ignored; otherwise the URI is handed to whatever app handles
        // ACTION_VIEW for it.
        if (!TextUtils.isEmpty(url)) {
            startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)));
        }
    }

    /**
     * A null return makes showDialog fall back to the built-in LoadingDialog.
     */
    public DialogProvider getDialogFactory() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10929);
        if (proxy.isSupported) {
            return (DialogProvider) proxy.result;
        }
        return InitParamHolder.getInstance().getCertSettings();
    }

    /**
     * The work runs through the main handler and does nothing once the activity is invalid. Any
     * exception while building or showing the dialog is swallowed, so the screen is left without a
     * dialog.
     */
    public void showDialog(final String message, final boolean cancelable) {
        if (!PatchProxy.proxy(new Object[]{message, new Byte(cancelable ? (byte) 1 : 0)}, this, patchRedirect, false, 10934).isSupported) {
            FileNameUtils.runOnHandler(this.mainHandler, new Runnable() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10923).isSupported && !BytedCertSdkAbsActivity.this.isActivityInvalid()) {
                        try {
                            // An existing LoadingDialog is reused: only its message changes, and
                            // the cancelable argument is not reapplied on this path. Any other
                            // kind of current dialog is dismissed and replaced.
                            if (BytedCertSdkAbsActivity.this.currentDialog != null) {
                                if (BytedCertSdkAbsActivity.this.currentDialog instanceof LoadingDialog) {
                                    ((LoadingDialog) BytedCertSdkAbsActivity.this.currentDialog).setMessage(message);
                                    BytedCertSdkAbsActivity.this.currentDialog.show();
                                    return;
                                }
                                FileNameUtils.dismissDialog(BytedCertSdkAbsActivity.this.currentDialog);
                            }
                            DialogProvider dialogFactory = BytedCertSdkAbsActivity.this.getDialogFactory();
                            if (dialogFactory == null) {
                                BytedCertSdkAbsActivity.this.currentDialog = LoadingDialog.create(BytedCertSdkAbsActivity.this, message, cancelable);
                            } else {
                                BytedCertSdkAbsActivity bytedCertSdkAbsActivity = BytedCertSdkAbsActivity.this;
                                DialogController createDialog = dialogFactory.createDialog(bytedCertSdkAbsActivity, message);
                                bytedCertSdkAbsActivity.currentDialog = createDialog;
                                Object dialog = BytedCertSdkAbsActivity.this.currentDialog;
                                // The cancelable flag is set only when the factory's controller is
                                // an android Dialog; otherwise the dialog is left as the factory
                                // made it.
                                if (dialog instanceof Dialog) {
                                    ((Dialog) dialog).setCancelable(cancelable);
                                }
                            }
                            FileNameUtils.showDialog(BytedCertSdkAbsActivity.this.currentDialog);
                            if (!cancelable) {
                                // A non-cancelable dialog becomes cancelable after a delay
                                BytedCertSdkAbsActivity.this.mainHandler.postDelayed(new Runnable() {
                                    public static ChangeQuickRedirect patchRedirect;

                                    @Override
                                    public void run() {
                                        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10922).isSupported) {
                                            Object dialog = BytedCertSdkAbsActivity.this.currentDialog;
                                            if (dialog instanceof Dialog) {
                                                ((Dialog) dialog).setCancelable(true);
                                            } else if (dialog instanceof LoadingDialog) {
                                                ((LoadingDialog) dialog).getDialog().setCancelable(true);
                                            }
                                        }
                                    }
                                }, 5000L);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            });
        }
    }

    /**
     * Goes through the same handler as showDialog and passes currentDialog even when it is null,
     * so FileNameUtils.dismissDialog has to handle the null case.
     */
    public void dismissDialog() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10925).isSupported) {
            FileNameUtils.runOnHandler(this.mainHandler, new Runnable() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10924).isSupported) {
                        FileNameUtils.dismissDialog(BytedCertSdkAbsActivity.this.currentDialog);
                    }
                }
            });
        }
    }

    @Override
    public void finish() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10937).isSupported) {
            super.finish();
            if (useFinishAnimation()) {
                overridePendingTransition(0, 0);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10936).isSupported) {
            super.onDestroy();
            // Dismissing here keeps the dialog from outliving the activity; clearing the handler
            // afterwards drops queued work such as the delayed cancelable switch.
            dismissDialog();
            this.mainHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void attachBaseContext(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 10933).isSupported) {
            // A null or empty language keeps the given context; otherwise LocaleUtils wraps it so
            // that resources resolve in that language.
            super.attachBaseContext(!TextUtils.isEmpty(language) ? LocaleUtils.createLocaleContext(context, language) : context);
        }
    }
}
