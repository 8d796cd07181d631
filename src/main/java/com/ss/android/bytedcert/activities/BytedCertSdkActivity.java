/*
 * Abstract activity base that adds a static permission-request helper and a loading dialog for
 * subclasses. The requestPermission overloads fill in defaults (request code -1, normal animation)
 * and lead into one method. That method asks PermissionManager for the permissions an
 * IntentProvider lists, passes the outcome to the caller's callback and, on grant, starts the
 * provider's result intent. showLoading and showLoadingDialog build a dialog on the UI thread and
 * keep it in one field, which hideLoading later dismisses. Every method first offers the call to
 * PatchProxy and skips its own body when the proxy reports it handled.
 */
package com.ss.android.bytedcert.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.bytedcert.R;
import com.ss.android.bytedcert.dialog.DefaultLoadingDialog;
import com.ss.android.cert.manager.CertManager;
import com.ss.android.cert.manager.dialog.DialogProvider;
import com.ss.android.cert.manager.dialog.LoadingDialog;
import com.ss.android.cert.manager.permission.PermissionEntity;
import com.ss.android.cert.manager.permission.PermissionManager;
import com.ss.android.cert.manager.permission.PermissionRequestBuilder;

import java.util.HashMap;

public abstract class BytedCertSdkActivity extends AppCompatActivity {
    /**
     * Holds the dialog from the latest showLoadingDialog run. Each run overwrites it, so
     * hideLoading dismisses only that latest dialog, and it becomes null when a custom provider
     * returns no dialog.
     */
    private LoadingDialog loadingDialog = null;
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Supplies, per context, the permission map to request and the intent to start once they are
     * granted. getResultIntent is only called with isGranted true, and a null intent means nothing
     * is started.
     */
    public interface IntentProvider {
        Intent getResultIntent(Context context, boolean isGranted);

        HashMap<String, PermissionEntity> getPermissions(Context context);
    }

    public static void requestPermission(final Context context,
                                         final IntentProvider intentProvider,
                                         final PermissionManager.PermissionCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, intentProvider, callback}, null, patchRedirect, true, 10306).isSupported) {
            return;
        }

        // A negative request code means Android delivers no onActivityResult for the launch, even
        // when it goes through startActivityForResult.
        requestPermission(context, -1, intentProvider, callback);
    }

    public static void requestPermission(
            final Context context,
            final int requestCode,
            final IntentProvider intentProvider,
            final PermissionManager.PermissionCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(requestCode), intentProvider, callback}, null, patchRedirect, true, 10305).isSupported) {
            return;
        }

        // Defaults to the normal launch transition.
        requestPermission(context, requestCode, false, intentProvider, callback);
    }

    public static void requestPermission(
            final Context context,
            final int requestCode,
            final boolean withoutAnimation,
            final IntentProvider intentProvider,
            final PermissionManager.PermissionCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(requestCode), new Byte(withoutAnimation ? (byte) 1 : 0), intentProvider, callback}, null, patchRedirect, true, 10303).isSupported) {
            return;
        }

        // With no context nothing can be requested, so the callback hears not canceled, not
        // granted and a null map, and nothing is started.
        if (context == null) {
            if (callback != null) {
                callback.onRequest(false, false, null);
            }
            return;
        }

        // Unlike the null-context case, a missing provider returns without calling the callback.
        if (intentProvider == null) {
            return;
        }

        PermissionManager.requestPermission(context, new PermissionRequestBuilder().setPermissions(intentProvider.getPermissions(context))
                .setCallback(new PermissionManager.PermissionCallback() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onRequest(boolean isCanceled, boolean isGranted, HashMap<String, PermissionEntity> permissionEntityMaps) {
                        if (PatchProxy.proxy(new Object[]{new Byte(isCanceled ? (byte) 1 : (byte) 0), new Byte(isGranted ? (byte) 1 : (byte) 0), permissionEntityMaps}, this, patchRedirect, false, 10298).isSupported) {
                            return;
                        }
                        // The caller's callback runs first, for every outcome, and only then does
                        // a grant lead to a launch.
                        if (callback != null) {
                            callback.onRequest(isCanceled, isGranted, permissionEntityMaps);
                        }

                        if (isGranted) {
                            Intent intent = intentProvider.getResultIntent(context, isGranted);
                            if (intent == null) {
                                return;
                            }

                            // Only an Activity can receive a result under requestCode; the
                            // without_animation extra lets the started screen read the choice, and
                            // overridePendingTransition(0, 0) right after the start turns off this
                            // launch's transition.
                            if (context instanceof Activity) {
                                intent.putExtra("without_animation", withoutAnimation);
                                ((Activity) context).startActivityForResult(intent, requestCode);
                                if (withoutAnimation) {
                                    ((Activity) context).overridePendingTransition(0, 0);
                                }
                            } else {
                                // A non-Activity context has no task of its own, so Android
                                // requires FLAG_ACTIVITY_NEW_TASK here. setFlags replaces any
                                // flags the intent already had, and requestCode and
                                // withoutAnimation go unused on this path.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        }
                    }
                }));
    }

    public boolean isDestroyedOrFinishing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10304);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // && binds tighter than ||, so this reads (API 17+ and destroyed) or finishing:
            // isDestroyed, added in API 17, is only called there, while isFinishing is checked on
            // every level.
            if (Build.VERSION.SDK_INT >= 17 && this.isDestroyed() || this.isFinishing()) {
                return true;
            } else {
                return false;
            }
        }
    }

    public void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10302).isSupported) {
            return;
        }

        // Uses the built-in loading text and a dialog that cannot be canceled.
        String message = this.getString(R.string.byted_loading_text);
        this.showLoadingDialog(message, false);
    }

    public void showLoadingDialog(final String message, final boolean isCancel) {
        if (PatchProxy.proxy(new Object[]{message, new Byte((byte) (isCancel ? 1 : 0))}, this, patchRedirect, false, 10307).isSupported) {
            return;
        }
        // Going through runOnUiThread lets callers use this from any thread; the destroyed check
        // inside runs when the Runnable does, so it sees the activity's state at that moment.
        this.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10299).isSupported) {
                    return;
                }
                if (BytedCertSdkActivity.this.isDestroyedOrFinishing()) {
                    return;
                }
                // A DialogProvider registered with CertManager takes precedence. isCancel reaches
                // only the default dialog below, not createLoadingDialog.
                DialogProvider dialogProvider = CertManager.getInstance().getDialogProvider();
                if (dialogProvider != null) {
                    BytedCertSdkActivity.this.loadingDialog = dialogProvider.createLoadingDialog(BytedCertSdkActivity.this, message);
                    if (BytedCertSdkActivity.this.loadingDialog != null) {
                        BytedCertSdkActivity.this.loadingDialog.show();
                    }
                } else {
                    BytedCertSdkActivity.this.loadingDialog = DefaultLoadingDialog.create(BytedCertSdkActivity.this, message, isCancel);
                    BytedCertSdkActivity.this.loadingDialog.show();
                }

            }
        });
    }

    public void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10301).isSupported) {
            return;
        }
        this.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10300).isSupported) {
                    return;
                }
                // A null field means no dialog was created, so there is nothing to dismiss. The
                // field is not cleared, so a second call dismisses the same dialog again.
                if (BytedCertSdkActivity.this.loadingDialog != null) {
                    BytedCertSdkActivity.this.loadingDialog.dismiss();
                }

            }
        });
    }
}
