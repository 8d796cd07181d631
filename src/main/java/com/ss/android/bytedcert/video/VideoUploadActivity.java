/*
 * Hosts the video step of a certification flow. It shows either a recording fragment or a playback
 * fragment in one container, relays recording and upload events, and ends by handing a BdResponse
 * to the flow's CertDialog and then finishing. initFlow must run first, because it takes the
 * CertDialog from the CertFlow that onResult and every logged event use; if there is no CertFlow,
 * the activity finishes at once. Through its VideoUploadCallback methods it forwards prompts and
 * recording commands to whichever VideoRecordFragment sits under the shared tag, and it feeds
 * retry counters and the start time into the result event. Most methods first pass their arguments
 * to PatchProxy.proxy and, when that reports isSupported, return its result instead of running
 * their own body.
 */
package com.ss.android.bytedcert.video;

public class VideoUploadActivity extends com.ss.android.bytedcert.base.BytedCertSdkAbsActivity implements com.bytedance.common.utility.collection.WeakHandler.IHandler, com.ss.android.bytedcert.video.VideoUploadCallback {
    /**
     * Passed to the PatchProxy.proxy calls in this class's own methods; each anonymous class uses
     * its own changeQuickRedirect instead.
     */
    public static com.bytedance.hotfix.base.ChangeQuickRedirect patchRedirect8;
    /**
     * Wall-clock milliseconds, set only when initFlow takes the record path; reportResult
     * subtracts it from the end time to get total_duration.
     */
    private long startTime;
    /**
     * Created lazily on the UI thread by the six-argument showDialog and then reused, so that
     * method keeps a single dialog for the whole activity.
     */
    private com.ss.android.bytedcert.dialog.CommonDialog dialog;
    /**
     * One tag is shared by the record and play fragments, so findFragmentByTag returns whichever
     * of the two currently occupies the container.
     */
    private final java.lang.String fragmentTag;
    /**
     * The CertFlow's dialog object. onResult and all event logging go through it, so it stays null
     * until initFlow gets past its CertFlow check.
     */
    private com.ss.android.bytedcert.dialog.cert.info.CertDialog reporter;
    /**
     * Both retry counters start at -1, so the first retry callback brings a counter to 0;
     * reportResult clamps negative values to 0.
     */
    private int videoRetryCount;
    private int uploadRetryCount;
    /**
     * Bound to the main looper, with this activity as its callback target; onResult uses it to
     * finish the activity after a short delay.
     */
    private final com.bytedance.common.utility.collection.WeakHandler handler;

    /**
     * Sets the tag, both retry counters and the main-thread handler; no intent data is read until
     * initFlow runs.
     */
    public VideoUploadActivity() {
        this.fragmentTag = "video_fragment_tag";
        this.videoRetryCount = -1;
        this.uploadRetryCount = -1;
        this.handler = new com.bytedance.common.utility.collection.WeakHandler(android.os.Looper.getMainLooper(), this);
    }

    /**
     * Returns a PermissionProvider that builds the launch intent and lists the permissions this
     * screen needs; both methods use the captured flowId, viewType and language. A viewType of
     * "preview" leads to playback only if the flow already holds a video path.
     */
    public static com.ss.android.bytedcert.base.BytedCertSdkAbsActivity.PermissionProvider newLauncher(final java.lang.String flowId, final java.lang.String viewType, final java.lang.String language) {
        com.bytedance.hotfix.PatchProxyResult patchResult = com.bytedance.hotfix.PatchProxy.proxy(new java.lang.Object[]{flowId, viewType, language}, null, com.ss.android.bytedcert.video.VideoUploadActivity.patchRedirect8, true, 12154);
        if (patchResult.isSupported) {
            return ((com.ss.android.bytedcert.base.BytedCertSdkAbsActivity.PermissionProvider) (patchResult.result));
        }
        return new com.ss.android.bytedcert.base.BytedCertSdkAbsActivity.PermissionProvider() {
            public static com.bytedance.hotfix.base.ChangeQuickRedirect changeQuickRedirect;

            // Stores the three captured values under the extra keys that initFlow and the
            // fragments read; onlyRequestPermission does not change the intent.
            @java.lang.Override
            public android.content.Intent createIntent(android.content.Context context, boolean onlyRequestPermission) {
                com.bytedance.hotfix.PatchProxyResult patchResult = com.bytedance.hotfix.PatchProxy.proxy(new java.lang.Object[]{context, java.lang.Byte.valueOf(onlyRequestPermission ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12134);
                if (patchResult.isSupported) {
                    return ((android.content.Intent) (patchResult.result));
                }
                android.content.Intent intent = new android.content.Intent(context, VideoUploadActivity.class);
                intent.putExtra("flow_id", flowId);
                intent.putExtra("language", language);
                intent.putExtra("view_type", viewType);
                return intent;
            }

            // Requests the camera and microphone, keying each entity by its own permission string;
            // the labels are resolved through LocaleUtils in the captured language.
            @java.lang.Override
            public java.util.HashMap<java.lang.String, com.ss.android.cert.manager.permission.PermissionEntity> getPermissionMap(android.content.Context context) {
                com.bytedance.hotfix.PatchProxyResult patchResult = com.bytedance.hotfix.PatchProxy.proxy(new java.lang.Object[]{context}, this, changeQuickRedirect, false, 12133);
                if (patchResult.isSupported) {
                    return ((java.util.HashMap<java.lang.String, com.ss.android.cert.manager.permission.PermissionEntity>) (patchResult.result));
                }
                java.util.HashMap<java.lang.String, com.ss.android.cert.manager.permission.PermissionEntity> permissionMap = new java.util.HashMap<>();
                com.ss.android.cert.manager.permission.PermissionEntity cameraEntity = com.ss.android.cert.manager.permission.PermissionEntity.getCameraEntity(context, com.ss.android.cert.manager.LocaleUtils.getString(context, language, com.ss.android.bytedcert.R.string.byted_permission_camera));
                com.ss.android.cert.manager.permission.PermissionEntity recordAudioEntity = com.ss.android.cert.manager.permission.PermissionEntity.getRecordAudioEntity(context, com.ss.android.cert.manager.LocaleUtils.getString(context, language, com.ss.android.bytedcert.R.string.byted_permission_audio));
                permissionMap.put(cameraEntity.permission, cameraEntity);
                permissionMap.put(recordAudioEntity.permission, recordAudioEntity);
                return permissionMap;
            }
        };
    }

    /**
     * A callback that is not a CertFlow finishes the activity, because every later step needs its
     * CertDialog. An empty view_type counts as "record", and "preview" with no stored video path
     * also falls back to recording. On the record path, view_type is removed from the intent
     * before showFragment reads the extras, so neither the record fragment nor any later play
     * fragment built from that intent sees it.
     */
    @java.lang.Override
    public void initFlow(final com.ss.android.bytedcert.base2.JsCallback jsCallback, final com.ss.android.bytedcert.config.ThemeConfig configTheme) {
        com.bytedance.hotfix.PatchProxyResult patchResult = com.bytedance.hotfix.PatchProxy.proxy(new java.lang.Object[]{jsCallback, configTheme}, this, com.ss.android.bytedcert.video.VideoUploadActivity.patchRedirect8, false, 12155);
        if (patchResult.isSupported) {
            return;
        }
        if (!(jsCallback instanceof com.ss.android.bytedcert.flow.CertFlow)) {
            finish();
            return;
        }
        this.reporter = ((com.ss.android.bytedcert.flow.CertFlow) (jsCallback)).getDialog();
        setContentView(com.ss.android.bytedcert.R.layout.byted_activity_video_record);
        java.lang.String viewType = getIntent().getStringExtra("view_type");
        viewType = android.text.TextUtils.isEmpty(viewType) ? "record" : viewType;
        // preview only makes sense when a recorded video is available
        if (android.text.TextUtils.equals("preview", viewType) && (!android.text.TextUtils.isEmpty(reporter.getVideoPath()))) {
            showFragment("preview");
        } else {
            startTime = java.lang.System.currentTimeMillis();
            getIntent().removeExtra("view_type");
            startRecord();
        }
    }

    /**
     * Opens a new record fragment through showFragment, replacing whatever is shown.
     */
    private void startRecord() {
        com.bytedance.hotfix.PatchProxyResult patchResult = com.bytedance.hotfix.PatchProxy.proxy(new java.lang.Object[0], this, com.ss.android.bytedcert.video.VideoUploadActivity.patchRedirect8, false, 12141);
        if (patchResult.isSupported) {
            return;
        }
        showFragment("record");
    }

    /**
     * Only "record" and "preview" do anything; any other tag is ignored. Each call builds a new
     * fragment from the intent's extras, or from an empty Bundle when there are none. It replaces
     * the fragment under fragmentTag if one exists, otherwise it adds the first one, and then
     * commits.
     */
    @java.lang.Override
    public void showFragment(java.lang.String tagFragment) {
        com.bytedance.hotfix.PatchProxyResult patchResult = com.bytedance.hotfix.PatchProxy.proxy(new java.lang.Object[]{tagFragment}, this, com.ss.android.bytedcert.video.VideoUploadActivity.patchRedirect8, false, 12145);
        if (patchResult.isSupported) {
            return;
        }
        androidx.fragment.app.Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if ("record".equals(tagFragment)) {
            androidx.fragment.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            com.ss.android.bytedcert.video.fragment.VideoRecordFragment fragment = new com.ss.android.bytedcert.video.fragment.VideoRecordFragment();
            android.os.Bundle args = getIntent().getExtras();
            fragment.setArguments(args == null ? new android.os.Bundle() : args);
            fragmentTransaction.setCustomAnimations(com.ss.android.bytedcert.R.anim.byted_slide_right_in, com.ss.android.bytedcert.R.anim.byted_slide_left_out);
            // When a fragment is already shown, these animations override the ones set just above,
            // so returning to recording slides in from the left instead of the right.
            if (currentFragment != null) {
                fragmentTransaction.setCustomAnimations(com.ss.android.bytedcert.R.anim.byted_slide_left_in, com.ss.android.bytedcert.R.anim.byted_slide_left_out);
                fragmentTransaction.replace(com.ss.android.bytedcert.R.id.fragment_video, fragment, fragmentTag);
            } else {
                fragmentTransaction.add(com.ss.android.bytedcert.R.id.fragment_video, fragment, fragmentTag);
            }
            fragmentTransaction.commit();
        } else if ("preview".equals(tagFragment)) {
            androidx.fragment.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            com.ss.android.bytedcert.video.fragment.VideoPlayFragment fragment = new com.ss.android.bytedcert.video.fragment.VideoPlayFragment();
            android.os.Bundle args = getIntent().getExtras();
            if (args == null) {
                args = new android.os.Bundle();
            }
            // A play fragment reached from recording gets no view_type. A first preview opened
            // straight from initFlow keeps "preview" in its arguments.
            if (currentFragment instanceof com.ss.android.bytedcert.video.fragment.VideoRecordFragment) {
                args.remove("view_type");
            }
            fragment.setArguments(args);
            fragmentTransaction.setCustomAnimations(com.ss.android.bytedcert.R.anim.byted_slide_right_in, com.ss.android.bytedcert.R.anim.byted_slide_left_out);
            if (currentFragment != null) {
                fragmentTransaction.replace(com.ss.android.bytedcert.R.id.fragment_video, fragment, fragmentTag);
            } else {
                fragmentTransaction.add(com.ss.android.bytedcert.R.id.fragment_video, fragment, fragmentTag);
            }
            fragmentTransaction.commit();
        }
    }

    /**
     * Back does not call the superclass. From playback in preview mode it ends the flow as a
     * success. From other playback it opens a new record fragment. From recording, or from an
     * empty container, it ends the flow with USER_CANCEL.
     */
    @java.lang.Override
    public void onBackPressed() {
        com.bytedance.hotfix.PatchProxyResult patchResult = com.bytedance.hotfix.PatchProxy.proxy(new java.lang.Object[0], this, com.ss.android.bytedcert.video.VideoUploadActivity.patchRedirect8, false, 12150);
        if (patchResult.isSupported) {
            return;
        }
        // Looks the fragment up by container id rather than by tag; both fragments are placed in
        // that same container.
        androidx.fragment.app.Fragment fragment = getSupportFragmentManager().findFragmentById(com.ss.android.bytedcert.R.id.fragment_video);
        if (fragment instanceof com.ss.android.bytedcert.video.fragment.VideoPlayFragment) {
            if (((com.ss.android.bytedcert.video.fragment.VideoPlayFragment) (fragment)).isPreviewMode()) {
                onResult(new com.ss.android.bytedcert.upload.BdResponse(new com.ss.android.cert.manager.BoolResult(true)));
            } else {
                showFragment("record");
            }
        } else {
            onResult(new com.ss.android.bytedcert.upload.BdResponse(com.ss.android.cert.manager.constants.CertConstants.ErrorConstants.USER_CANCEL));
        }
    }

    /**
     * Delegates to the two-argument showDialog of the base activity, passing null and false, not
     * to the six-argument version below.
     */
    @java.lang.Override
    public void showLoading() {
        com.bytedance.hotfix.PatchProxyResult patchResult = com.bytedance.hotfix.PatchProxy.proxy(new java.lang.Object[0], this, com.ss.android.bytedcert.video.VideoUploadActivity.patchRedirect8, false, 12144);
        if (patchResult.isSupported) {
            return;
        }
        showDialog(null, false);
    }

    /**
     * Forwards to the base implementation, which also serves as the VideoUploadCallback method.
     */
    @java.lang.Override
    public void dismissDialog() {
        com.bytedance.hotfix.PatchProxyResult patchResult = com.bytedance.hotfix.PatchProxy.proxy(new java.lang.Object[0], this, com.ss.android.bytedcert.video.VideoUploadActivity.patchRedirect8, false, 12142);
        if (patchResult.isSupported) {
            return;
        }
        super.dismissDialog();
    }

    /**
     * Ends the flow in a fixed order: the CertDialog receives the response, the result event is
     * logged, and finish runs 200 ms later on the main looper through the WeakHandler. Each
     * further call reports and logs again and queues another finish.
     */
    @java.lang.Override
    public void onResult(com.ss.android.bytedcert.upload.BdResponse bdResponseData) {
        com.bytedance.hotfix.PatchProxyResult patchResult = com.bytedance.hotfix.PatchProxy.proxy(new java.lang.Object[]{bdResponseData}, this, com.ss.android.bytedcert.video.VideoUploadActivity.patchRedirect8, false, 12147);
        if (patchResult.isSupported) {
            return;
        }
        reporter.onResult(bdResponseData);
        reportResult(bdResponseData);
        handler.postDelayed(new java.lang.Runnable() {
            public static com.bytedance.hotfix.base.ChangeQuickRedirect changeQuickRedirect;

            @java.lang.Override
            public void run() {
                com.bytedance.hotfix.PatchProxyResult patchResult = com.bytedance.hotfix.PatchProxy.proxy(new java.lang.Object[0], this, changeQuickRedirect, false, 12135);
                if (patchResult.isSupported) {
                    return;
                }
                finish();
            }
        }, 200);
    }

    /**
     * Logs auth_video_checking_result with the outcome, the error code and detail, elapsed seconds
     * and both retry counts. total_duration uses integer division, so 2,999 ms after startTime is
     * reported as "1". If no retry callback came, a counter is still -1 and is reported as 0;
     * after three onVideoRetry calls it is 2.
     */
    private void reportResult(com.ss.android.bytedcert.upload.BdResponse result) {
        com.bytedance.hotfix.PatchProxyResult patchResult = com.bytedance.hotfix.PatchProxy.proxy(new java.lang.Object[]{result}, this, com.ss.android.bytedcert.video.VideoUploadActivity.patchRedirect8, false, 12151);
        if (patchResult.isSupported) {
            return;
        }
        org.json.JSONObject extraJsonObj = new org.json.JSONObject();
        try {
            extraJsonObj.put("result", result.success ? "success" : "fail");
            extraJsonObj.put("error_code", result.errorCode);
            extraJsonObj.put("fail_reason", result.detailErrorMsg);
            long endTime = java.lang.System.currentTimeMillis();
            extraJsonObj.put("total_duration", java.lang.String.valueOf(((endTime - startTime) / 1000)));
            extraJsonObj.put("upload_retry_times", java.lang.Math.max(uploadRetryCount, 0));
            extraJsonObj.put("video_retry_times", java.lang.Math.max(videoRetryCount, 0));
        } catch (java.lang.Exception e) {
        }
        reporter.logEvent("auth_video_checking_result", extraJsonObj);
    }

    /**
     * Runs its body through runOnUiThread, so callers on any thread can use it. If the single
     * CommonDialog is already showing, the request is dropped entirely, including its log event.
     * The dialog is made non-cancelable, and the caller's listener is wrapped so that each button
     * press is also logged with that button's label.
     */
    @java.lang.Override
    public void showDialog(final java.lang.String title, final java.lang.String message, final java.lang.String buttonCancel, final java.lang.String confirmText, final com.ss.android.bytedcert.dialog.CommonDialog.ButtonListener listener, final int errorCode) {
        com.bytedance.hotfix.PatchProxyResult patchResult = com.bytedance.hotfix.PatchProxy.proxy(new java.lang.Object[]{title, message, buttonCancel, confirmText, listener, errorCode}, this, com.ss.android.bytedcert.video.VideoUploadActivity.patchRedirect8, false, 12148);
        if (patchResult.isSupported) {
            return;
        }
        runOnUiThread(new java.lang.Runnable() {
            public static com.bytedance.hotfix.base.ChangeQuickRedirect changeQuickRedirect;

            @java.lang.Override
            public void run() {
                com.bytedance.hotfix.PatchProxyResult patchResult = com.bytedance.hotfix.PatchProxy.proxy(new java.lang.Object[0], this, changeQuickRedirect, false, 12139);
                if (patchResult.isSupported) {
                    return;
                }
                if (dialog == null) {
                    dialog = new com.ss.android.bytedcert.dialog.CommonDialog(VideoUploadActivity.this);
                }
                if (dialog.isShowing()) {
                    return;
                }
                androidx.fragment.app.Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
                // Records at error level whether the record fragment is current; the result does
                // not affect the dialog.
                com.ss.android.cert.manager.CertLogger.error("videoShowDialog", "fragment, " + (fragment instanceof com.ss.android.bytedcert.video.fragment.VideoRecordFragment));
                dialog.setCancelable(false);
                dialog.setTitle(title).setMessage(message).setCancelText(buttonCancel).setConfirmText(confirmText).setListener(new com.ss.android.bytedcert.dialog.CommonDialog.ButtonListener() {
                    public static com.bytedance.hotfix.base.ChangeQuickRedirect changeQuickRedirect;

                    @java.lang.Override
                    public void onCancel(android.content.DialogInterface dialog) {
                        com.bytedance.hotfix.PatchProxyResult patchResult = com.bytedance.hotfix.PatchProxy.proxy(new java.lang.Object[]{dialog}, this, changeQuickRedirect, false, 12137);
                        if (patchResult.isSupported) {
                            return;
                        }
                        // A null listener is allowed; the click is still logged.
                        if (listener != null) {
                            listener.onCancel(dialog);
                        }
                        reportClick(buttonCancel);
                    }

                    @java.lang.Override
                    public void onConfirm(android.content.DialogInterface dialog) {
                        com.bytedance.hotfix.PatchProxyResult patchResult = com.bytedance.hotfix.PatchProxy.proxy(new java.lang.Object[]{dialog}, this, changeQuickRedirect, false, 12136);
                        if (patchResult.isSupported) {
                            return;
                        }
                        if (listener != null) {
                            listener.onConfirm(dialog);
                        }
                        reportClick(confirmText);
                    }

                    // Logs auth_notify_dialog_click with the dialog's title and message, each only
                    // when non-empty, plus the label of the pressed button.
                    private void reportClick(java.lang.String clickButtonName) {
                        com.bytedance.hotfix.PatchProxyResult patchResult = com.bytedance.hotfix.PatchProxy.proxy(new java.lang.Object[]{clickButtonName}, this, changeQuickRedirect, false, 12138);
                        if (patchResult.isSupported) {
                            return;
                        }
                        try {
                            org.json.JSONObject extra = new org.json.JSONObject();
                            if (!android.text.TextUtils.isEmpty(title)) {
                                extra.put("title", title);
                            }
                            if (!android.text.TextUtils.isEmpty(message)) {
                                extra.put("prompt", message);
                            }
                            extra.put("button_name", clickButtonName);
                            reporter.logEvent("auth_notify_dialog_click", extra);
                        } catch (java.lang.Exception e) {
                        }
                    }
                }).show();
                try {
                    org.json.JSONObject extra = new org.json.JSONObject();
                    if (!android.text.TextUtils.isEmpty(title)) {
                        extra.put("title", title);
                    }
                    if (!android.text.TextUtils.isEmpty(message)) {
                        extra.put("prompt", message);
                    }
                    // Each non-empty label is followed by a comma, so a "Cancel" and "Retry" pair
                    // becomes "Cancel,Retry,", and a dialog with no labels logs an empty string.
                    java.lang.StringBuilder builder = new java.lang.StringBuilder();
                    if (!android.text.TextUtils.isEmpty(buttonCancel)) {
                        builder.append(buttonCancel).append(",");
                    }
                    if (!android.text.TextUtils.isEmpty(confirmText)) {
                        builder.append(confirmText).append(",");
                    }
                    extra.put("button_list", builder.toString());
                    // A negative errorCode means there is none, and it is left out of the event.
                    if (errorCode >= 0) {
                        extra.put("error_code", errorCode);
                    }
                    reporter.logEvent("auth_notify_dialog", extra);
                } catch (java.lang.Exception e) {
                }
            }
        });
    }

    @java.lang.Override
    public void handleMsg(android.os.Message msg) {
    }

    /**
     * Asks the record fragment to request a random code; nothing happens while playback, or no
     * fragment, is shown.
     */
    @java.lang.Override
    public void startRecording() {
        com.bytedance.hotfix.PatchProxyResult patchResult = com.bytedance.hotfix.PatchProxy.proxy(new java.lang.Object[0], this, com.ss.android.bytedcert.video.VideoUploadActivity.patchRedirect8, false, 12152);
        if (patchResult.isSupported) {
            return;
        }
        androidx.fragment.app.Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (fragment instanceof com.ss.android.bytedcert.video.fragment.VideoRecordFragment) {
            ((com.ss.android.bytedcert.video.fragment.VideoRecordFragment) (fragment)).requestRandomCode();
        }
    }

    /**
     * Resets the record fragment's prompt; this is ignored when the current fragment is not a
     * VideoRecordFragment.
     */
    @java.lang.Override
    public void pauseRecording() {
        com.bytedance.hotfix.PatchProxyResult patchResult = com.bytedance.hotfix.PatchProxy.proxy(new java.lang.Object[0], this, com.ss.android.bytedcert.video.VideoUploadActivity.patchRedirect8, false, 12153);
        if (patchResult.isSupported) {
            return;
        }
        androidx.fragment.app.Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (fragment instanceof com.ss.android.bytedcert.video.fragment.VideoRecordFragment) {
            ((com.ss.android.bytedcert.video.fragment.VideoRecordFragment) (fragment)).resetPrompt();
        }
    }

    /**
     * The count only shows up in reportResult's event, as video_retry_times.
     */
    @java.lang.Override
    public void onVideoRetry() {
        videoRetryCount++;
    }

    /**
     * The count only shows up in reportResult's event, as upload_retry_times.
     */
    @java.lang.Override
    public void onUploadRetry() {
        uploadRetryCount++;
    }

    /**
     * Moves to the UI thread and passes the text and value to the record fragment's prompt;
     * updates that arrive after the switch to playback are dropped.
     */
    @java.lang.Override
    public void updateProgress(final java.lang.String tag, final int progress) {
        com.bytedance.hotfix.PatchProxyResult patchResult = com.bytedance.hotfix.PatchProxy.proxy(new java.lang.Object[]{tag, progress}, this, com.ss.android.bytedcert.video.VideoUploadActivity.patchRedirect8, false, 12149);
        if (patchResult.isSupported) {
            return;
        }
        runOnUiThread(new java.lang.Runnable() {
            public static com.bytedance.hotfix.base.ChangeQuickRedirect changeQuickRedirect;

            @java.lang.Override
            public void run() {
                com.bytedance.hotfix.PatchProxyResult patchResult = com.bytedance.hotfix.PatchProxy.proxy(new java.lang.Object[0], this, changeQuickRedirect, false, 12140);
                if (patchResult.isSupported) {
                    return;
                }
                androidx.fragment.app.Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
                if (fragment instanceof com.ss.android.bytedcert.video.fragment.VideoRecordFragment) {
                    ((com.ss.android.bytedcert.video.fragment.VideoRecordFragment) (fragment)).setPrompt(tag, progress);
                }
            }
        });
    }

    /**
     * Stops the activity through stopNow, which runs the base onStop. Then, when
     * EnterTransitionCrashOptimizer has a context and the device runs Lollipop or later, it forces
     * a pre-draw pass on the window's decor view, swallowing any Throwable from that pass.
     */
    public static void dispatchStop(com.ss.android.bytedcert.video.VideoUploadActivity activity) {
        com.bytedance.hotfix.PatchProxyResult patchResult = com.bytedance.hotfix.PatchProxy.proxy(new java.lang.Object[]{activity}, null, com.ss.android.bytedcert.video.VideoUploadActivity.patchRedirect8, true, 12156);
        if (patchResult.isSupported) {
            return;
        }
        activity.stopNow();
        if (com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer.getContext() == null) {
        } else {
            android.app.Activity activity2 = ((android.app.Activity) (activity));
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                try {
                    activity2.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
                } catch (java.lang.Throwable e) {
                }
            }
        }
    }

    /**
     * Exposes the superclass onStop so the static dispatchStop can run it on an instance; calling
     * onStop here would loop back into dispatchStop.
     */
    public void stopNow() {
        com.bytedance.hotfix.PatchProxyResult patchResult = com.bytedance.hotfix.PatchProxy.proxy(new java.lang.Object[0], this, com.ss.android.bytedcert.video.VideoUploadActivity.patchRedirect8, false, 12146);
        if (patchResult.isSupported) {
            return;
        }
        super.onStop();
    }

    /**
     * Routes the lifecycle stop through dispatchStop, which is what actually calls the base
     * onStop.
     */
    @java.lang.Override
    public void onStop() {
        com.bytedance.hotfix.PatchProxyResult patchResult = com.bytedance.hotfix.PatchProxy.proxy(new java.lang.Object[0], this, com.ss.android.bytedcert.video.VideoUploadActivity.patchRedirect8, false, 12143);
        if (patchResult.isSupported) {
            return;
        }
        dispatchStop(this);
    }
}
