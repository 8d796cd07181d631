/*
 * Runs a manual identity-card capture screen: the user shoots the card with the camera or picks an
 * image from the album, and the image is uploaded for recognition. Both paths cache the image,
 * then call requestOcr, which shows a loading dialog and waits for the upload callback. On success
 * the cached "front" image is cropped to the card corners the server returns, and the activity
 * finishes with the recognized identity fields. On failure a dialog offers a reshoot or exiting.
 * photoState guards the shutter so only one capture runs at a time.
 */
package com.ss.android.bytedcert.ocr;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;
import com.ss.android.bytedcert.R;
import com.ss.android.bytedcert.base.BytedCertSdkAbsActivity;
import com.ss.android.bytedcert.cache.CertImageCache;
import com.ss.android.bytedcert.callback.PermissionCallbacks;
import com.ss.android.bytedcert.callback.VerifyCallbacks;
import com.ss.android.bytedcert.config.ThemeConfig;
import com.ss.android.bytedcert.dialog.CommonDialog;
import com.ss.android.bytedcert.dialog.LoadingDialog;
import com.ss.android.bytedcert.base2.JsCallback;
import com.ss.android.bytedcert.face.flow.FaceDetectFlow;
import com.ss.android.bytedcert.manager.BytedCertManager;
import com.ss.android.bytedcert.model.BitmapExifHolder;
import com.ss.android.bytedcert.upload.BdResponse;
import com.ss.android.bytedcert.upload.CertUploader;
import com.ss.android.bytedcert.utils.CertFileUtils;
import com.ss.android.bytedcert.utils.FileNameUtils;
import com.ss.android.bytedcert.utils.ImageUtils;
import com.ss.android.bytedcert.utils.UiUtils;
import com.ss.android.bytedcert.view.camera.CameraState;
import com.ss.android.bytedcert.view.camera.MyPreview;
import com.ss.android.bytedcert.view.camera.PhotoCallback;
import com.ss.android.cert.manager.constants.CertConstants;
import com.ss.android.cert.manager.permission.PermissionEntity;
import com.ss.android.cert.manager.CertLogger;
import com.ss.android.cert.manager.LocaleUtils;
import com.ss.android.cert.manager.utils.TimeProvider;
import com.ss.android.cert.manager.CertEventReporter;
import com.ss.android.cert.manager.thread.BcThread;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OCRManualActivity extends BytedCertSdkAbsActivity implements PhotoCallback {

    /**
     * Camera view used both to take the picture and to restart the preview after a failed attempt.
     */
    private MyPreview cameraPreview = null;
    /**
     * Stays null unless type is "front"; a null value makes updatePromptText show empty text.
     */
    private String promptText = null;
    private String type = null;
    /**
     * 0 means the shutter is idle and 1 means a capture is in progress. It goes back to 0 only in
     * onResume and resetPreview.
     */
    private int photoState = 0;

    /**
     * True only when the launch intent's "orientation" extra is exactly "portrait". Any other
     * value, including a missing one, gets the landscape layout.
     */
    private boolean portrait;

    /**
     * Set only when the flow controller is a FaceDetectFlow. When null, events go to the global
     * CertEventReporter and uploads use a fresh CertUploader.
     */
    private FaceDetectFlow eventReporter;
    /**
     * Set in initFlow; onPictureTaken subtracts it to record how long capture took.
     */
    private long startTime = 0;
    /**
     * Bound to the main looper so work posted from the background capture thread or the upload
     * callback touches dialogs on the UI thread.
     */
    private final Handler uiHandler = new WeakHandler(
            Looper.getMainLooper(), null);
    private LoadingDialog loadingDialog = null;


    /**
     * Builds the launch descriptor. The language argument only localizes the camera permission
     * prompt, while type, flowId and orientation travel as intent extras that initFlow reads back.
     */
    public static PermissionProvider newLaunchParams(final String type,
                                                     final String flowId,
                                                     final String orientation,
                                                     final String language) {
        return new PermissionProvider() {
            @Override
            public HashMap<String, PermissionEntity> getPermissionMap(Context context) {
                HashMap<String, PermissionEntity> permissionMap = new HashMap<>();
                PermissionEntity cameraPermission =
                        PermissionEntity.getCameraEntity(context, LocaleUtils.getString(context, language, R.string.byted_permission_camera));
                // The map is keyed by the permission string, so it holds exactly one camera entry.
                permissionMap.put(cameraPermission.permission, cameraPermission);
                return permissionMap;
            }

            @Override
            public Intent createIntent(Context context, boolean landscape) {
                Intent intent = new Intent(context, OCRManualActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("flow_id", flowId);
                intent.putExtra("orientation", orientation);
                // Resets the shared camera state each time a launch intent is built, before the
                // activity starts.
                CameraState.state = 0;
                return intent;
            }
        };
    }

    @Override
    public void initFlow(JsCallback flowController, ThemeConfig themeConfig) {
        // The layout must be set before initViews, which looks up its views.
        setContentView(R.layout.byted_activity_manual_ocr);
        if (flowController instanceof FaceDetectFlow) {
            eventReporter = (FaceDetectFlow) flowController;
        }
        startTime = TimeProvider.now();

        type = getIntent().getStringExtra("type");
        portrait = TextUtils.equals(getIntent().getStringExtra("orientation"), "portrait");
        // initViews must run first because it sets promptText, which updatePromptText then shows.
        initViews();
        updatePromptText();
    }

    /**
     * Moves the prompt away from the card frame. Portrait shifts it up by a quarter of the screen
     * width minus 20dp. Landscape shifts it left by a sixth of the width plus 20dp. Example: a
     * 1080px-wide screen at 3px per dp gives -(270 - 60) = -210 in portrait and -(180 + 60) = -240
     * in landscape.
     */
    private void updatePromptText() {
        TextView promptTextView = findViewById(R.id.ocr_take_photo_prompt_text);
        int screenWidth = UiUtils.getScreenWidth(this);
        if (portrait) {
            promptTextView.setRotation(0);
            promptTextView.setTranslationY(-(int) (screenWidth * 1.0 / 4.0 - UiUtils.dpToPx(this, 20.0F)));
        } else {
            promptTextView.setTranslationX(-(int) (screenWidth / 18.0 * 3.0 + UiUtils.dpToPx(this, 20.0F)));
        }
        if (promptText != null) {
            promptTextView.setText(promptText);
        } else {
            promptTextView.setText("");
        }
    }

    private void initViews() {
        cameraPreview = findViewById(R.id.ocr_take_photo_surface);
        ImageView returnView = findViewById(R.id.ocr_take_photo_return_back);
        TextView takeFromAblumView = findViewById(R.id.ocr_from_ablum_txt);
        Button takePhotoBtn = findViewById(R.id.ocr_take_photo_take);

        // The camera-shown event goes to the flow when there is one, otherwise to the global
        // reporter.
        if (eventReporter == null) {
            CertEventReporter.reportEvent("manual_detection_camera_show", null);

        } else {
            eventReporter.sendEvent("manual_detection_camera_show", (JSONObject) null);
        }

        // Normalized to "" so later comparisons and the image cache key never see null.
        if (type == null) {
            type = "";
        }

        if (TextUtils.equals("front", type)) {
            promptText = getString(R.string.byted_ocr_take_front);
        }

        ImageView newFrontView = findViewById(R.id.byted_front_new);
        // Portrait sizes the card frame to 4/5 of the screen width with an 8:5 aspect ratio. For
        // example, 1080px gives 864 × 540. The same LayoutParams object is also applied to the
        // clip hole view so the two stay aligned. Landscape keeps the layout size and rotates the
        // frame 90 degrees instead.
        if (portrait) {
            ViewGroup.LayoutParams lp = newFrontView.getLayoutParams();
            int screenWidth = UiUtils.getScreenWidth(this);
            int width = screenWidth * 4 / 5;
            int height = width * 5 / 8;
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(width, height);
            } else {
                lp.width = width;
                lp.height = height;
            }
            newFrontView.setLayoutParams(lp);
            findViewById(R.id.clip_hole_view).setLayoutParams(lp);

        } else {
            newFrontView.setRotation(90);
        }

        takePhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps while a capture is already running, so takePicture is never issued
                // twice before the callback.
                if (photoState != 0) {
                    return;
                }
                photoState = 1;
                if (cameraPreview != null) {
                    cameraPreview.takePicture(OCRManualActivity.this);
                }
            }
        });
        // Makes part of the album text a clickable link that opens the gallery picker.
        UiUtils.setClickableLinkText(takeFromAblumView, takeFromAblumView.getText()
                .toString(), getString(R.string.byted_take_front_photo_album_upgrade), "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the global manager state so later processing knows the image came from the
                // album.
                BytedCertManager.getInstance().extraInfo = "from_album";
                // Request code 3 is the same value onActivityResult checks. A result code of 0
                // means a path was obtained, and only the first entry of the array is used.
                ImageEncoder.pickImage(OCRManualActivity.this, 3,
                        BytedCertManager.getInstance().listener, new PermissionCallbacks.PermissionResultListener() {
                            @Override
                            public void onPermissionResult(String[] realPathArray, int resultCode, String errorMessage) {
                                if (resultCode == 0) {
                                    submitPhoto(realPathArray[0]);
                                } else {
                                    showErrorDialog(OCRManualActivity.this, CertConstants.ErrorConstants.PICK_PHOTO_ERROR.second);
                                }
                            }
                        });
            }
        });
        returnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow cancels with the same code as the system back button.
                finishWithResult(false, CertConstants.ErrorConstants.USER_CANCEL_1007.first, null);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 3 matches the one passed to ImageEncoder.pickImage. The picked Uri is
        // copied into the cache because the upload needs a file path.
        if (requestCode == 3) {
            if (intent == null || intent.getData() == null) {
                showErrorDialog(this, CertConstants.ErrorConstants.PICK_PHOTO_ERROR.second);
                return;
            }
            Uri uri = intent.getData();
            // An empty path means the copy failed, and that is treated like a missing selection.
            String path = CertFileUtils.copyUriToCache(this, uri);
            if (!TextUtils.isEmpty(path)) {
                submitPhoto(path);
            } else {
                showErrorDialog(this, CertConstants.ErrorConstants.PICK_PHOTO_ERROR.second);
            }
        }
    }

    /**
     * Sends one result event per upload attempt, with success or fail, the error code and message.
     * It goes to the flow if present, otherwise to the global reporter.
     */
    private void reportResult(BdResponse bytedResponse) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", bytedResponse.success ? "success" : "fail");
            jsonObject.put("error_code", bytedResponse.errorCode);
            jsonObject.put("submit_type", "camera");
            jsonObject.put("fail_info", bytedResponse.errorMsg);
            if (eventReporter == null) {
                CertEventReporter.reportEvent("manual_detection_photo_result", jsonObject);
            } else {
                eventReporter.sendEvent("manual_detection_photo_result", jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called with a file path for album images and with a null path plus EXIF data for camera
     * shots. The path is also where the success branch reads EXIF when re-caching the cropped
     * image.
     */
    private void requestOcr(String path, ExifInterface exifInterface) {
        try {
            // If creating the dialog throws, the exception is swallowed and loadingDialog keeps
            // its previous value, possibly null, which is then passed to the show and dismiss
            // helpers.
            loadingDialog = LoadingDialog.create(this);
        } catch (Exception e) {
        }
        // Posted to the main handler because this method may run on the background thread started
        // by onPictureTaken.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                FileNameUtils.showDialog(loadingDialog);
            }
        });
        CertUploader flowController;
        // Reuses the flow's uploader so the upload shares its context; otherwise a standalone
        // uploader is created.
        if (eventReporter == null) {
            flowController = new CertUploader(null);
        } else {
            flowController = eventReporter.getFlowController();
        }
        // The last argument adds the flow's parameters only when a flow is present.
        flowController.uploadIdCardImages(this, new VerifyCallbacks.VerifySuccessListener() {
            @Override
            public void onVerifySuccess(BdResponse bytedResponse) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        FileNameUtils.dismissDialog(loadingDialog);
                    }
                });
                // A null response is replaced with an UNKNOWN_ERROR response so the dialog, report
                // and log below always have a message.
                if (bytedResponse == null || !bytedResponse.success) {
                    if (bytedResponse == null) {
                        bytedResponse = new BdResponse(CertConstants.ErrorConstants.UNKNOWN_ERROR);
                    }
                    try {
                        showErrorDialog(OCRManualActivity.this, bytedResponse.errorMsg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If the dialog cannot be shown, the message is shown as a short toast
                        // instead, so the user still sees it.
                        Toast.makeText(OCRManualActivity.this, bytedResponse.errorMsg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    JSONObject dataJsonObj = bytedResponse.resultData.optJSONObject("data");
                    if (dataJsonObj != null) {
                        // Crop the cached front image to the card corners returned by the server.
                        JSONArray pointArray = dataJsonObj.optJSONArray("front_image_card_corners");
                        // Exactly eight values are required, read as x,y pairs for top-left,
                        // top-right, bottom-left and bottom-right. Each value is parsed from its
                        // string form.
                        if (pointArray != null && pointArray.length() == 8) {
                            Point topLeft = new Point(Integer.parseInt(pointArray.optString(0)), Integer.parseInt(pointArray.optString(1)));
                            Point topRight = new Point(Integer.parseInt(pointArray.optString(2)), Integer.parseInt(pointArray.optString(3)));
                            Point bottomLeft = new Point(Integer.parseInt(pointArray.optString(4)), Integer.parseInt(pointArray.optString(5)));
                            Point bottomRight = new Point(Integer.parseInt(pointArray.optString(6)), Integer.parseInt(pointArray.optString(7)));

                            // Always reads the "front" entry, whatever type this screen was opened
                            // with.
                            BitmapExifHolder bitmapExifHolder = CertImageCache.cache.get("front");
                            if (bitmapExifHolder != null) {
                                Bitmap bitmap = bitmapExifHolder.getBitmap();
                                if (bitmap != null) {
                                    Bitmap bf = ImageUtils.crop(bitmap, topLeft, topRight, bottomLeft, bottomRight);
                                    if (bf != null) {
                                        try {
                                            // An album path takes priority as the EXIF source. If
                                            // there is neither a path nor EXIF data, the cropped
                                            // bitmap is not stored and the uncropped image stays
                                            // in the cache.
                                            if (!TextUtils.isEmpty(path)) {
                                                ExifInterface exif = new ExifInterface(path);
                                                CertImageCache.cache.put("front", new BitmapExifHolder(bf, exif));
                                            } else if (exifInterface != null) {
                                                CertImageCache.cache.put("front", new BitmapExifHolder(bf, exifInterface));
                                            }
                                        } catch (IOException ee) {
                                            throw new RuntimeException(ee);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Finishes even when there is no data object or no crop was made;
                    // finishWithResult then just omits the identity fields.
                    finishWithResult(true, 0, bytedResponse.resultData.optJSONObject("data"));
                }
                // Runs for both failure and success, after the activity may already be finishing.
                reportResult(bytedResponse);
                CertLogger.info("OCRManualActivity ", "onRequestFinish: " + bytedResponse);
            }
        }, 90,
                eventReporter != null ? eventReporter.buildParamMap(null) : null);
    }

    /**
     * Caches the picked image under the current type, then uploads with the path so EXIF can be
     * read from the file later.
     */
    private void submitPhoto(String path) {
        ImageEncoder.cacheImage(type, path);
        requestOcr(path, null);
    }

    /**
     * The dialog cannot be dismissed by touching outside or pressing back, so the user must either
     * exit the flow or reshoot.
     */
    private void showErrorDialog(final Activity activity, String errorMsg) {
        CommonDialog errorDialog = new CommonDialog(activity);
        errorDialog.setTitle(getString(R.string.byted_dialog_upgrade_identity));
        errorDialog.setMessage(errorMsg);
        errorDialog.setCancelText(getString(R.string.byted_dialog_exit_process));
        errorDialog.setConfirmText(getString(R.string.byted_dialog_reshoot));
        errorDialog.setCancelable(false);
        errorDialog.setListener(new CommonDialog.ButtonListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                finishWithResult(false, CertConstants.ErrorConstants.USER_CANCEL.first, null);
            }

            @Override
            public void onConfirm(DialogInterface dialog) {
                // Skips the reset if the activity is no longer usable, so the preview is not
                // restarted on a dead screen.
                if (isActivityInvalid()) {
                    return;
                }
                resetPreview();
            }
        });
        errorDialog.show();
    }

    /**
     * Reopens the shutter guard and restarts the camera so the user can take another picture.
     */
    private void resetPreview() {
        photoState = 0;
        cameraPreview.restartPreview();
    }

    @Override
    public void onPictureTaken(final byte[] data, final int rotation) {
        // Decoding, file I/O and the upload start run off the main thread.
        new BcThread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                // Only portrait rotates the decoded bitmap by the camera's rotation; landscape
                // keeps the sensor orientation.
                if (portrait) {
                    bitmap = ImageUtils.rotate(bitmap, rotation);
                }
                ExifInterface exifInterface = null;
                // The JPEG bytes are written to a temporary file only to read their EXIF data, and
                // the file is deleted right after. If saving or reading fails, exifInterface stays
                // null.
                String path = CertFileUtils.saveImageBytes(OCRManualActivity.this, data, "img_old.jpg");

                try {
                    if (!TextUtils.isEmpty(path)) {
                        exifInterface = new ExifInterface(path);
                        CertFileUtils.deleteFile(path);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Records the elapsed milliseconds since initFlow in the global manager.
                BytedCertManager.getInstance().timestamp = TimeProvider.now() - startTime;

                CertLogger.debug("image time:", BytedCertManager.getInstance().timestamp + "ms");

                // A failed decode caches nothing, but the upload request below still runs.
                if (bitmap != null) {
                    BitmapExifHolder bmHolder = new BitmapExifHolder(bitmap, exifInterface);
                    CertImageCache.cache.put(type, bmHolder);
                }
                // The null path makes the success branch take EXIF data from this object rather
                // than from a file.
                requestOcr(null, exifInterface);

            }
        }).start();

    }

    @Override
    public void onBackPressed() {
        // The result is set before super runs, so the caller receives the cancel code when the
        // activity finishes.
        finishWithResult(false, CertConstants.ErrorConstants.USER_CANCEL_1007.first, null);
        super.onBackPressed();
    }

    /**
     * On success the status is 0 and the identity code and name are copied from the response data.
     * optString yields an empty string when a key is missing. Any failure returns RESULT_CANCELED
     * carrying only the status code.
     */
    private void finishWithResult(boolean success, int errorCode, JSONObject jsonObject) {
        Intent intent = new Intent();
        if (success) {
            if (jsonObject != null) {
                intent.putExtra("identity_code", jsonObject.optString("identity_code"));
                intent.putExtra("identity_name", jsonObject.optString("identity_name"));
            }
            intent.putExtra("status", errorCode);
            this.setResult(RESULT_OK, intent);
        } else {
            intent.putExtra("status", errorCode);
            this.setResult(RESULT_CANCELED, intent);
        }
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables the shutter whenever the screen comes back, for example after the album
        // picker.
        photoState = 0;
    }

    /**
     * Static so it can take the activity as an argument; it reaches super.onStop through
     * callSuperOnStop, since a static method cannot call super. The pre-draw pass only runs when
     * the optimizer has a context and the API level is at least Lollipop, and any Throwable from
     * it is ignored.
     */
    public static void refreshDecorView(final OCRManualActivity targetObject) {
        targetObject.callSuperOnStop();
        // After stopping, dispatch a pre-draw pass on the decor view.
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            Activity mContext = (Activity) targetObject;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    ViewTreeObserver viewTreeObserver = mContext.getWindow().getDecorView().getViewTreeObserver();
                    viewTreeObserver.dispatchOnPreDraw();

                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * Exposes the parent's onStop, which the onStop override itself does not call directly.
     */
    public void callSuperOnStop() {
        super.onStop();
    }

    @Override
    public void onStop() {
        // The parent onStop runs inside refreshDecorView, so it still runs exactly once per stop.
        refreshDecorView(this);
    }
}
