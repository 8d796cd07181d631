/*
 * Runs the video recording and playback step of a certification flow by swapping a record fragment
 * and a play fragment in one container under a single tag. onCreate checks multi-window mode and
 * camera hardware, reporting an error result to CertManager for either, then shows the record
 * screen. The fragments call back through the CertActivity methods for loading, dialogs, prompts
 * and retry counts. finishWithResult notifies CertManager, logs an event with the duration and
 * retry counts, then finishes after a short delay, and onDestroy deletes the recorded video file
 * in the background. If the activity is recreated from saved state, it relaunches the app and
 * kills its own process.
 */
package com.ss.android.bytedcert.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;
import com.ss.android.bytedcert.R;
import com.ss.android.bytedcert.config.CertConfig;
import com.ss.android.bytedcert.dialog.CommonDialog;
import com.ss.android.bytedcert.dialog.LoadingDialog;
import com.ss.android.bytedcert.fragment.VideoPlayFragment;
import com.ss.android.bytedcert.fragment.VideoRecordFragment;
import com.ss.android.bytedcert.manager.CertManager;
import com.ss.android.bytedcert.net.CertResponse;
import com.ss.android.bytedcert.utils.ActivityUtils;
import com.ss.android.bytedcert.utils.FileUtils;
import com.ss.android.cert.manager.constants.CertConstants;
import com.ss.android.cert.manager.utils.event.EventReporter;
import com.ss.android.cert.manager.utils.task.AsyncTaskRunner;
import com.ss.android.cert.manager.permission.PermissionEntity;

import java.util.HashMap;

import org.json.JSONObject;

public class VideoUploadActivity extends BytedCertSdkActivity implements WeakHandler.IHandler, CertActivity {
    /**
     * Passed to the PatchProxy.proxy call at the top of this class's own methods. When that call
     * reports isSupported, the method returns at once, and methods that return a value return the
     * proxy's result instead of running their own body.
     */
    public static ChangeQuickRedirect quickRedirect;
    private final String tag = VideoUploadActivity.class.getSimpleName();
    /**
     * Both fragment kinds are added under this one tag, so findFragmentByTag returns whichever
     * fragment currently fills the container.
     */
    private final String fragmentTag = "video_fragment_tag";
    /**
     * Bound to the main looper and used only by finishWithResult to delay finish; handleMsg is
     * empty, so only posted Runnables do any work.
     */
    private WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);
    private CertManager certManager;
    /**
     * Read once at construction from the CertManager singleton; onCreate takes the status bar
     * colour and text mode from it.
     */
    private CertConfig config = CertManager.getInstance().getConfig();
    /**
     * Created on the first showLoading call and reused afterwards; stays null until then, which
     * hideLoading2 checks for.
     */
    private LoadingDialog loadingDialog3;

    /**
     * Starts at -1, so the first incrementVideoRetry call brings it to 0. reportResult clamps it
     * with Math.max: never incremented gives -1 and is reported as 0, and three increments give 2,
     * reported as 2.
     */
    private int videoRetryTimes = -1;
    /**
     * Set in onCreate just before the record fragment is shown; reportResult reports the whole
     * seconds elapsed since then.
     */
    private long startTime;
    /**
     * Created lazily on the UI thread and reused for every confirm dialog, so only one can be
     * visible at a time.
     */
    private CommonDialog dialog;
    /**
     * Same -1 start and clamping as videoRetryTimes, driven by incrementUploadRetry.
     */
    private int uploadRetryTimes = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, quickRedirect, false, 10501).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        ActivityUtils.setStatusBarColor(this, config.getStatusBarColor());
        ActivityUtils.setStatusBarTextMode(this, config.getStatusBarTextMode());
        setContentView(R.layout.byted_activity_video_record);
        if (savedInstanceState != null) {
            // restored after process death: relaunch the app from scratch
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10492).isSupported) {
                        return;
                    }
                    // Builds the launch intent of this app's own package and starts it from the
                    // application context. NEW_TASK is required to start from a non-activity
                    // context, and CLEAR_TASK removes the existing task first.
                    Intent i = getApplicationContext().getPackageManager()
                            .getLaunchIntentForPackage(getApplicationContext().getPackageName());
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    getApplicationContext().startActivity(i);
                    // After the relaunch is requested, the current process is killed and the VM
                    // exited, so nothing from the restored instance keeps running.
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }
            }, 1000);
            // Returning here skips initCertManager and fragment setup, so certManager stays null
            // for this instance while the delayed relaunch is pending.
            return;
        }
        initCertManager();
        // isInMultiWindowMode only exists from API 24, so the version check keeps older devices
        // from calling it.
        if (Build.VERSION.SDK_INT >= 24 && isInMultiWindowMode()) {
            certManager.notifyResult(createUploadResult(CertConstants.ErrorCode.MULTI_WINDOW_MODE));
            finish();
        }
        if (!hasCamera()) {
            certManager.notifyResult(createUploadResult(CertConstants.ErrorCode.NO_CAMERA));
            finish();
        }
        startTime = System.currentTimeMillis();
        showRecordFragment();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 10502).isSupported) {
            return;
        }
        super.onStart();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 10515).isSupported) {
            return;
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 10519).isSupported) {
            return;
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 10507).isSupported) {
            return;
        }
        super.onDestroy();
        // The cached video is removed only once the activity itself is destroyed, not when it is
        // merely stopped.
        clearVideoCache();
    }

    private void clearVideoCache() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 10511).isSupported) {
            return;
        }
        // Deletion runs through AsyncTaskRunner, off the calling thread. The path is read from
        // CertManager's shared video info when the task runs, and TextUtils.isEmpty skips both a
        // null and an empty path.
        new AsyncTaskRunner(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10493).isSupported) {
                    return;
                }
                if (!TextUtils.isEmpty(CertManager.getVideoInfo().videoPath)) {
                    FileUtils.deleteFile(CertManager.getVideoInfo().videoPath);
                }
            }
        }).execute();
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 10521).isSupported) {
            return;
        }
        super.finish();
        Logger.e(tag, "onFinish");
    }

    /**
     * Exposes super.onStop() so that the static refreshActivityView, which cannot call super
     * itself, can run the base stop logic.
     */
    public void onStopCompat() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 10503).isSupported) {
            return;
        }
        super.onStop();
    }

    private void showRecordFragment() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 10499).isSupported) {
            return;
        }
        // Start type 0 marks the first display; onBackPressed passes 1 when it returns from
        // playback to recording.
        showFragment("fragment_record", 0);
    }

    private boolean hasCamera() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 10514);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        //是否有摄像头硬件
        return getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    private CertResponse createUploadResult(Pair<Integer, String> error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, quickRedirect, false, 10516);
        if (result.isSupported) {
            return (CertResponse) result.result;
        }
        // Wraps an error pair of code and message from CertConstants.ErrorCode into a result for
        // CertManager.
        return new CertResponse(error);
    }

    private void initCertManager() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 10512).isSupported) {
            return;
        }
        certManager = CertManager.getInstance();
    }


    @Override
    public void showFragment(String fragmentName, int startType) {
        if (PatchProxy.proxy(new Object[]{fragmentName, new Integer(startType)}, this, quickRedirect, false, 10522).isSupported) {
            return;
        }
        // The fragment already in the container, if any, decides between add on the first show and
        // replace on later switches.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if ("fragment_record".equals(fragmentName)) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            VideoRecordFragment recordFragment = new VideoRecordFragment();
            Bundle bundle = new Bundle();
            // The record fragment receives the start type as its "start_type" argument.
            bundle.putInt("start_type", startType);
            recordFragment.setArguments(bundle);
            ft.setCustomAnimations(R.anim.byted_slide_right_in, R.anim.byted_slide_left_out);
            if (fragment != null) {
                // When replacing, this second setCustomAnimations call overrides the first one, so
                // going back to recording enters from the left instead of the right.
                ft.setCustomAnimations(R.anim.byted_slide_left_in, R.anim.byted_slide_left_out);
                ft.replace(R.id.fragment_video, recordFragment, fragmentTag);
            } else {
                ft.add(R.id.fragment_video, recordFragment, fragmentTag);
            }
            ft.commit();
        } else if ("fragment_play".equals(fragmentName)) {    // play
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // The play fragment gets no arguments and always uses the right-in animation.
            VideoPlayFragment playFragment = new VideoPlayFragment();
            ft.setCustomAnimations(R.anim.byted_slide_right_in, R.anim.byted_slide_left_out);
            if (fragment != null) {
                ft.replace(R.id.fragment_video, playFragment, fragmentTag);
            } else {
                ft.add(R.id.fragment_video, playFragment, fragmentTag);
            }
            ft.commit();
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 10505).isSupported) {
            return;
        }
        // The container is looked up by id rather than by tag.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_video);
        if (fragment instanceof VideoPlayFragment) {
            // Back from playback returns to recording with start type 1 instead of leaving the
            // activity.
            showFragment("fragment_record", 1);
        } else {
            CertResponse cancel = new CertResponse(CertConstants.ErrorCode.USER_CANCEL);
            // Back from recording, or with no fragment present, ends the flow with a user-cancel
            // result.
            finishWithResult(cancel);
        }
    }

    @Override
    public void handleMsg(Message msg) {
    }

    @Override
    public void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 10500).isSupported) {
            return;
        }
        Logger.e(tag, "show loading ...");
        if (loadingDialog3 == null) {
            loadingDialog3 = LoadingDialog.create(this, null, false);
        }
        runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10494).isSupported) {
                    return;
                }
                loadingDialog3.showDialog();
            }
        });
    }

    @Override
    public void hideLoading2() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 10517).isSupported) {
            return;
        }
        runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10495).isSupported) {
                    return;
                }
                if (loadingDialog3 != null) {
                    loadingDialog3.dismissDialog();
                }
            }
        });
    }

    @Override
    public void finishWithResult(CertResponse result) {
        if (PatchProxy.proxy(new Object[]{result}, this, quickRedirect, false, 10504).isSupported) {
            return;
        }
        certManager.notifyResult(result);
        reportResult(result);
        handler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10496).isSupported) {
                    return;
                }
                finish();
            }
        }, 200);
    }

    private void reportResult(CertResponse result) {
        if (PatchProxy.proxy(new Object[]{result}, this, quickRedirect, false, 10508).isSupported) {
            return;
        }
        JSONObject logObject = new JSONObject();
        try {
            logObject.put("result", result.success ? "success" : "fail");
            logObject.put("error_code", result.errorCode);
            logObject.put("fail_reason", result.errorMsg);
            // Integer division truncates to whole seconds: 12,345 ms since startTime gives "12",
            // stored as a string.
            logObject.put("total_duration", String.valueOf((System.currentTimeMillis() - startTime) / 1000));
            // Negative counts, meaning the counter was never incremented, are reported as 0.
            logObject.put("upload_retry_times", Math.max(uploadRetryTimes, 0));
            logObject.put("video_retry_times", Math.max(videoRetryTimes, 0));
            EventReporter.onEvent("auth_video_checking_result", logObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showConfirmDialog(String message, String cancelText, String confirmText, CommonDialog.DialogListener listener) {
        if (PatchProxy.proxy(new Object[]{message, cancelText, confirmText, listener}, this, quickRedirect, false, 10518).isSupported) {
            return;
        }
        runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10497).isSupported) {
                    return;
                }
                if (dialog == null) {
                    dialog = new CommonDialog(VideoUploadActivity.this);
                }
                // While a dialog is already visible, a new request is dropped along with its
                // message and listener rather than replacing the dialog.
                if (dialog.isShowing()) {
                    return;
                }
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
                boolean isRecord = fragment instanceof VideoRecordFragment;
                Logger.e("videoShowDialog", "fragment, " + isRecord);
                // The record screen's prompt is cleared so that it does not stay on screen behind
                // the dialog.
                if (isRecord) {
                    ((VideoRecordFragment) fragment).clearPrompt();
                }
                dialog.setMessage(message);
                dialog.setCancelText(cancelText);
                dialog.setConfirmText(confirmText);
                dialog.setCancelable(false);
                dialog.setListener(listener);
                dialog.show();
            }
        });
    }

    @Override
    public void resetRecordFragment() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 10509).isSupported) {
            return;
        }
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (fragment instanceof VideoRecordFragment) {
            ((VideoRecordFragment) fragment).finishRecord();
        }
    }

    @Override
    public void incrementVideoRetry() {
        videoRetryTimes += 1;
    }

    @Override
    public void incrementUploadRetry() {
        uploadRetryTimes += 1;
    }

    @Override
    public void updateRecordFragment(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, quickRedirect, false, 10513).isSupported) {
            return;
        }
        Fragment f = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (f instanceof VideoRecordFragment) {
            ((VideoRecordFragment) f).showPrompt(text);
        }
    }

    /**
     * Runs the base onStop first. Then, only if EnterTransitionCrashOptimizer has a context and
     * the device is on API 21 or later, it dispatches a pre-draw pass on the decor view's tree
     * observer, and any Throwable from that pass is swallowed.
     */
    public static void refreshActivityView(VideoUploadActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, quickRedirect, true, 10506).isSupported) {
            return;
        }
        activity.onStopCompat();

        if (EnterTransitionCrashOptimizer.getContext() != null) {
            Activity tempActivity = activity;
            if (Build.VERSION.SDK_INT >= 21) {
                try {
                    //noinspection ConstantConditions
                    tempActivity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
                } catch (Throwable t) {
                }
            }
        }
    }


    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 10498).isSupported) {
            return;
        }
        VideoUploadActivity.refreshActivityView(this);
    }


    /**
     * Supplies the launch intent and the runtime permissions this screen needs to whoever opens
     * it.
     */
    public static IntentProvider createProvider() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, quickRedirect, true, 10510);
        if (result.isSupported) {
            return (IntentProvider) result.result;
        }
        return new IntentProvider() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Intent getResultIntent(Context context, boolean isCertApi) {
                // The boolean argument is boxed as a Byte of 1 or 0 for the proxy's argument
                // array.
                PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Byte((byte) (isCertApi ? 1 : 0))}, this, changeQuickRedirect, false, 10491);
                if (result.isSupported) {
                    return (Intent) result.result;
                }
                // Always an explicit intent for this activity; isCertApi does not change it.
                return new Intent(context, VideoUploadActivity.class);
            }

            @Override
            public HashMap<String, PermissionEntity> getPermissions(Context context) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 10490);
                if (result.isSupported) {
                    return (HashMap) result.result;
                }
                HashMap<String, PermissionEntity> permissions = new HashMap<>();
                PermissionEntity camera = PermissionEntity.getCameraEntity(context);
                PermissionEntity recordAudio = PermissionEntity.getRecordAudioEntity(context);
                // Entries are keyed by each entity's permission string, so two entities with the
                // same name would keep only the later one; here the map holds camera and audio
                // recording.
                permissions.put(camera.permission, camera);
                permissions.put(recordAudio.permission, recordAudio);
                return permissions;
            }
        };
    }
}
