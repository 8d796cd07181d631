/*
 * Takes a photo with the device camera, uploads it and reports the outcome to a
 * FileSelectedCallback as JSON. startUpload reads the request options, checks for camera hardware
 * and permission, and then startCapture runs CaptureImageTask, which creates a temp file and
 * launches the capture intent. The camera result arrives in onActivityResult, which checks the
 * file size and starts the upload with a WeakHandler pointing back here. handleMsg receives the
 * upload reply and, on success, hands off to Base64ResultRunnable, which adds a base64 image to
 * the payload. startUpload must run before onActivityResult, because cameraFilePath and the
 * options it reads are only set along that path.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.merchant;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import bolts.Task;

import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ies.dmt.ui.toast.DmtToast;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.bytedance.lifeservice.crm.crossplatform_api.ILsCrossPlatformDepend;
import com.bytedance.lifeservice.crm.crossplatform_impl.R;
import com.bytedance.lifeservice.crm.model.PermissionCallback;
import com.bytedance.lifeservice.crm.model.PermissionParam;
import com.bytedance.lifeservice.crm.netrequest.legacy.ApiServerException;
import com.bytedance.lifeservice.crm.utils.ContentStreamUtil;
import com.bytedance.lifeservice.crm.utils.UrlParamsAppender;
import com.bytedance.lifeservice.crm.utils.json.LsJsonManager;
import com.bytedance.lifeservice.crm.utils.log.LsLog;
import com.bytedance.lifeservice.crm.utils.thread.SingleThreadExecutor;
import com.ss.android.ugc.aweme.framework.services.ServiceManager;
import com.ss.android.ugc.aweme.utils.Base64FileEncoder;

import bytedance.io.FileSizeHelper;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TakePhotoHandler implements WeakHandler.IHandler, MerchantUploadCallback {
    /**
     * Every PatchProxy.proxy call below consults this field; when the redirect reports
     * isSupported, the method body is skipped and the redirected result is used instead.
     */
    public static ChangeQuickRedirect changeRedirect;

    private String source = "";
    /**
     * Absolute path of the temp file the camera app writes into. CaptureImageTask sets it just
     * before launching the capture intent; onActivityResult and handleMsg read it. It stays empty
     * until a capture has started.
     */
    private String cameraFilePath = "";
    private UploadDialogHost.UploadDialogBuilder dialogBuilder;
    private WeakReference<Activity> activityRef;
    private FileSelectedCallback jsbCallback;
    private CaptureImageTask captureTask;
    private String uploadImagePath = null;
    private int uploadType = 0;
    private String extra = null;
    /**
     * result and errorData are reused by every failure report of this handler: slardar_msg goes
     * into errorData, which is nested under data in result, so later failures overwrite the same
     * objects.
     */
    private JSONObject result;
    private JSONObject errorData;
    /**
     * Collects the size limit, the measured sizes, the error reason and the uploaded url and uri;
     * Base64ResultRunnable receives this object itself as jsb_info.
     */
    private JSONObject uploadInfo;
    /**
     * Limit in the same KB unit as uploadSize in onActivityResult; -1 when the request gives none,
     * which turns the size check off.
     */
    private Long maxFileSize = -1L;
    private final String maxFileSizeKey = "maxFileSize";
    private final String fileSizeKey = "fileSize";
    private JSONObject queryParams = null;
    private Executor captureExecutor = SingleThreadExecutor.instance.getExecutor();
    private Executor uploadExecutor = SingleThreadExecutor.instance.getExecutor();

    public TakePhotoHandler(WeakReference<Activity> activityRef, UploadDialogHost.UploadDialogBuilder dialogBuilder, FileSelectedCallback jsbCallback) {
        this.result = new JSONObject();
        this.errorData = new JSONObject();
        this.uploadInfo = new JSONObject();
        this.dialogBuilder = dialogBuilder;
        this.jsbCallback = jsbCallback;
        this.activityRef = activityRef;
    }

    @Override
    public void startUpload(JSONObject data, boolean shouldShowDialog) {
        if (!PatchProxy.proxy(new Object[]{data, shouldShowDialog ? (byte) 1 : (byte) 0}, this, changeRedirect, false, 3403).isSupported) {
            final Activity activity = activityRef.get();
            // Read before the early returns below, so even a failed request replaces any previous
            // limit.
            maxFileSize = data.optLong(maxFileSizeKey, -1L);

            // If the activity is gone, or the hardware check below fails, the request fails with
            // code 0 and no permission request is made.
            if (activity == null) {
                LsJsonManager.putJsonValue("slardar_msg", "JSB_FAILED_1: upload failed", errorData);
                LsJsonManager.putJsonValue("data", errorData, result);
                jsbCallback.onFailed(0, "uploadFailed", result);
                return;
            }

            if (!hasCamera(activity)) {
                LsJsonManager.putJsonValue("slardar_msg", "JSB_FAILED_1: upload failed", errorData);
                LsJsonManager.putJsonValue("data", errorData, result);
                jsbCallback.onFailed(0, "uploadFailed", result);
                return;
            }
            // The opt getters return an empty string, 0 or null for missing keys, so queryParams
            // stays null when the request has none.
            source = data.optString("source");
            uploadImagePath = data.optString("upload_image_path");
            uploadType = data.optInt("upload_type");
            extra = data.optString("extra");
            queryParams = data.optJSONObject("queryParams");
            // Continues either straight to capture or through a permission request; the final
            // outcome is reported later from onActivityResult or handleMsg.
            checkCameraPermission(activity);
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), intent}, this, changeRedirect, false, 3410);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // resultCode 0 is Activity.RESULT_CANCELED. The request code is not checked, so any result
        // passed in is treated as the camera's.
        if (resultCode == 0) {
            LsJsonManager.putJsonValue("slardar_msg", "JSB_FAILED_2: upload cancel", errorData);
            LsJsonManager.putJsonValue("data", errorData, result);
            jsbCallback.onFailed(0, "uploadCancel", result);
            return true;
        }
        // Points at the file the camera app was told to write, via the path CaptureImageTask
        // stored.
        File image = new File(this.cameraFilePath);
        Context applicationContext = AppContextManager.INSTANCE.getApplicationContext();
        Uri fromFile = Uri.fromFile(image);
        // size in KB
        long uploadSize = FileSizeHelper.getFileSize(applicationContext, fromFile) / 1024;
        // before_crop_size and upload_size get the same value, since no step here changes the
        // image before upload.
        try {
            uploadInfo.put("file_max_size", maxFileSize);
            uploadInfo.put("upload_size", uploadSize);
            uploadInfo.put("before_crop_size", uploadSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Example: a 3,145,728-byte photo measures 3072 KB, so with maxFileSize 2048 it fails
        // here, while -1 skips the check. This failure payload is a JSONArray rather than the
        // shared result object. The check runs before the RESULT_OK test below.
        if (maxFileSize != -1 && uploadSize > maxFileSize) {
            JSONArray jSONArray = new JSONArray();
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("maxFileSize", maxFileSize);
                jSONObject.put("fileSize", uploadSize);
                jSONObject.put("slardar_msg", "JSB_FAILED_1: uploadFailedImageExceedMaxSize");
                jSONArray.put(jSONObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsbCallback.onFailed(0, "uploadFailedImageExceedMaxSize", jSONArray);
            return true;
        }

        // -1 is Activity.RESULT_OK; any other code that is not a cancel falls through to the
        // generic uploadFailed branch.
        if (resultCode == -1) {
            // The URL is the base from buildUploadUrl plus a uid query parameter; source is
            // appended only when non-empty, and queryParams are merged in by appendParams when the
            // upload starts.
            String uploadUrl = MerchantImageUploader.INSTANCE.buildUploadUrl(uploadImagePath, uploadType) + "?uid=" + com.bytedance.applog.a_2.l();
            if (!TextUtils.isEmpty(source)) {
                uploadUrl = uploadUrl + "&source=" + source;
            }
            dialogBuilder.prepare();

            // Adds the new photo to the media store before the progress dialog is shown.
            scanMediaFile(activityRef.get(), new File(cameraFilePath));
            dialogBuilder.show(activityRef.get());

            // The upload reply is posted to a WeakHandler wrapping this object and lands in
            // handleMsg; buildExtraParams supplies extra and source as extra fields.
            MerchantImageUploader.INSTANCE.uploadImage(new WeakHandler(this), UrlParamsAppender.INSTANCE.appendParams(uploadUrl, queryParams), 8 * 1024 * 1024, cameraFilePath, buildExtraParams());
        } else {
            LsJsonManager.putJsonValue("slardar_msg", "JSB_FAILED_1: upload failed", errorData);
            LsJsonManager.putJsonValue("data", errorData, result);
            jsbCallback.onFailed(0, "uploadFailed", result);
        }
        return true;
    }

    private void scanMediaFile(Context applicationContext, File imageFile) {
        if (!PatchProxy.proxy(new Object[]{applicationContext, imageFile}, this, changeRedirect, false, 3414).isSupported) {
            // Sends the scan broadcast and also asks MediaScannerConnection to scan the same path,
            // with no completion callback.
            final Intent mediaScanIntent = new Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(imageFile);
            mediaScanIntent.setData(contentUri);
            applicationContext.sendBroadcast(mediaScanIntent);
            MediaScannerConnection.scanFile(applicationContext, new String[]{imageFile.toString()}, null, null);
        }
    }

    private void checkCameraPermission(Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, this, changeRedirect, false, 3405).isSupported) {
            // When CAMERA is already granted, capture starts at once; otherwise the
            // ILsCrossPlatformDepend service is asked for it.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                startCapture(activity);
            } else {
                requestCameraPermission(activity);
            }
        }
    }

    private void startCapture(Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, this, changeRedirect, false, 3408).isSupported) {
            CaptureImageTask captureImageTask = captureTask;
            // An earlier task that is still pending is cancelled without interrupting it, so it
            // does not launch the camera; it reports uploadCancel through onCancelled instead.
            if (captureImageTask != null) {
                captureImageTask.cancel(false);
            }
            captureTask = new CaptureImageTask(activity, this);
            captureTask.executeOnExecutor(captureExecutor);
        }
    }

    private void requestCameraPermission(final Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, this, changeRedirect, false, 3401).isSupported) {
            ServiceManager.get().getService(ILsCrossPlatformDepend.class).requestPermission(activity, PermissionParam.Permission.CAMERA.getPermissionList(), new PermissionCallback() {
                public static ChangeQuickRedirect changeRedirect;

                @Override
                public void onResult(PermissionParam.PermissionStatus code) {
                    if (!PatchProxy.proxy(new Object[]{code}, this, changeRedirect, false, 3392).isSupported) {
                        // Any status other than PERMITTED shows the rationale dialog and fails
                        // with code -1, unlike the code 0 used by the other failure paths.
                        if (code == PermissionParam.PermissionStatus.PERMITTED) {
                            TakePhotoHandler.this.startCapture(activity);
                        } else {
                            TakePhotoHandler.this.showPermissionDeniedDialog(activity, PermissionParam.Permission.CAMERA);
                            LsJsonManager.putJsonValue("slardar_msg", "JSB_FAILED_1: upload failed", TakePhotoHandler.this.errorData);
                            LsJsonManager.putJsonValue("data", TakePhotoHandler.this.errorData, TakePhotoHandler.this.result);
                            TakePhotoHandler.this.jsbCallback.onFailed(-1, "uploadFailed", TakePhotoHandler.this.result);
                        }
                    }
                }
            });
        }
    }

    private void showPermissionDeniedDialog(final Activity activity, PermissionParam.Permission permission) {
        if (!PatchProxy.proxy(new Object[]{activity, permission}, this, changeRedirect, false, 3407).isSupported) {
            String rationale = activity.getResources().getString(R.string.permission_request);
            // The confirm button re-checks the camera permission and the cancel button only
            // dismisses the dialog.
            PermissionDialogHelper.INSTANCE.showDialog(activity, permission.getPermissionList(), rationale, activity.getResources().getString(R.string.permission_camera_tip), activity.getResources().getString(R.string.ok), (dialog, which) -> onRationaleConfirmed(activity, dialog, which), activity.getResources().getString(R.string.cancel), (dialog, which) -> onRationaleCancelled(dialog, which), false);
        }
    }

    /**
     * The check's status only writes a debug log. The request already failed before this dialog
     * was shown, so granting the permission here does not resume the capture.
     */
    private static void onRationaleConfirmed(Activity activity, DialogInterface dialog, int which) {
        if (!PatchProxy.proxy(new Object[]{activity, dialog, Integer.valueOf(which)}, null, changeRedirect, true, 3404).isSupported) {
            ServiceManager.get().getService(ILsCrossPlatformDepend.class).checkPermission(activity, PermissionParam.Permission.CAMERA, status -> logConfirmClick(status), true, true, false);
            dialog.dismiss();
        }
    }

    private static void logConfirmClick(PermissionParam.PermissionStatus status) {
        if (!PatchProxy.proxy(new Object[]{status}, null, changeRedirect, true, 3399).isSupported) {
            LsLog.debug("TakePhotoFeature", "click confirm on denied alertdialog");
        }
    }

    private static void onRationaleCancelled(DialogInterface dialog, int which) {
        if (!PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(which)}, null, changeRedirect, true, 3409).isSupported) {
            dialog.dismiss();
            LsLog.debug("TakePhotoFeature", "click cancel on denied alertdialog");
        }
    }

    private static boolean hasCamera(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeRedirect, true, 3402);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // On SDK levels above 16, any camera satisfies camera.any; on older levels only the
        // android.hardware.camera feature is checked.
        if (Build.VERSION.SDK_INT > 16) {
            return context.getPackageManager().hasSystemFeature("android.hardware.camera.any");
        }

        return context.getPackageManager().hasSystemFeature("android.hardware.camera");
    }

    private void setCameraFilePath(String path) {
        this.cameraFilePath = path;
    }

    @Override
    public void handleMsg(Message msg) {
        // Branches on msg.obj. An ApiServerException is a server error and also shows a toast. An
        // UploadImageUri with at least one URL is success. Anything else, including an
        // UploadImageUri without data or URLs, is reported as a network failure.
        if (!PatchProxy.proxy(new Object[]{msg}, this, changeRedirect, false, 3412).isSupported) {
            Context context = this.activityRef.get();
            // A lost activity fails the request before the message is inspected.
            if (context == null) {
                LsJsonManager.putJsonValue("slardar_msg", "JSB_FAILED_1: upload failed", errorData);
                LsJsonManager.putJsonValue("data", errorData, result);
                jsbCallback.onFailed(0, "uploadFailed", result);
            } else if (msg.obj instanceof ApiServerException) {
                DmtToast.makeNegativeToast(context, ((ApiServerException) msg.obj).getErrorMsg()).show();
                try {
                    uploadInfo.put("error_reason", "server");
                    result.put("jsb_info", uploadInfo);
                } catch (JSONException e) {
                    LsLog.error("TakePhotoFeature", e.toString());
                }
                LsJsonManager.putJsonValue("slardar_msg", "JSB_FAILED_1: upload failed", errorData);
                LsJsonManager.putJsonValue("data", errorData, result);
                jsbCallback.onFailed(0, "uploadFailed", result);
            } else if (msg.obj instanceof UploadImageUri) {
                UploadImageUri imageUri = (UploadImageUri) msg.obj;
                UploadImageData imageData = imageUri.getData();
                if (imageData == null || imageData.getUrlList() == null || imageData.getUrlList().isEmpty()) {
                    try {
                        uploadInfo.put("error_reason", "network");
                        result.put("jsb_info", uploadInfo);
                    } catch (JSONException e2) {
                        LsLog.error("TakePhotoFeature", e2.toString());
                    }
                    LsJsonManager.putJsonValue("slardar_msg", "JSB_FAILED_1: upload failed", errorData);
                    LsJsonManager.putJsonValue("data", errorData, result);
                    jsbCallback.onFailed(0, "uploadFailed", result);
                    return;
                }
                // Only the first URL in the list is returned to the caller.
                String url = (String) imageData.getUrlList().get(0);
                try {
                    uploadInfo.put("url", url);
                    // Stores the UploadImageUri object itself under uri, while the payload built
                    // later uses imageData.getUri().
                    uploadInfo.put("uri", imageUri);
                } catch (JSONException e3) {
                    LsLog.error("TakePhotoFeature", e3.toString());
                }
                // Encoding waits on image processing, so it runs on uploadExecutor instead of the
                // handler's thread. uploadInfo is passed by reference and becomes jsb_info in the
                // success result.
                uploadExecutor.execute(new Base64ResultRunnable(new UploadParams(url, imageData.getUri(), this.cameraFilePath, imageUri.getExtra()), jsbCallback, uploadInfo));
            } else {
                try {
                    uploadInfo.put("error_reason", "network");
                    result.put("jsb_info", uploadInfo);
                } catch (JSONException e4) {
                    LsLog.error("TakePhotoFeature", e4.toString());
                }
                LsJsonManager.putJsonValue("slardar_msg", "JSB_FAILED_1: upload failed", errorData);
                LsJsonManager.putJsonValue("data", errorData, result);
                jsbCallback.onFailed(0, "uploadFailed", result);
            }
        }
    }

    private Map<String, String> buildExtraParams() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeRedirect, false,
                3413);
        if (patchProxyResult.isSupported) {
            return (Map<String, String>) patchProxyResult.result;
        }
        // After startUpload, extra and source hold optString results, which are empty strings
        // rather than null for missing keys, so both entries are normally present, possibly empty.
        Map<String, String> extraParamsMap = new HashMap<>();
        String str = extra;
        if (str != null) {
            extraParamsMap.put("extra", str);
        }
        String str2 = source;
        if (str2 != null) {
            extraParamsMap.put("source", str2);
        }
        return extraParamsMap;
    }

    @Override
    public void release() {
    }

    /**
     * Creates the output file off the main thread, then on the main thread stores its path in the
     * handler and opens the camera. The handler and activity are held weakly; if either is gone by
     * onPostExecute, nothing is launched and no callback is made.
     */
    private static class CaptureImageTask extends AsyncTask<Void, Void, File> {
        public static ChangeQuickRedirect changeRedirect;

        private WeakReference<TakePhotoHandler> handlerRef;
        private WeakReference<Activity> activityRef;
        private JSONObject callbackData;
        private JSONObject errorData;

        CaptureImageTask(Activity activity, TakePhotoHandler handler) {
            this.activityRef = new WeakReference<>(activity);
            this.handlerRef = new WeakReference<>(handler);
            this.callbackData = new JSONObject();
            this.errorData = new JSONObject();
        }

        @Override
        protected File doInBackground(Void... arg) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{arg}, this, changeRedirect, false, 3397);
            if (patchProxyResult.isSupported) {
                return (File) patchProxyResult.result;
            }
            Activity activity = this.activityRef.get();
            File imageFile = null;

            if (activity != null) {
                try {
                    imageFile = createTempImageFile(activity);
                } catch (IOException e) {
                    imageFile = null;
                }
            }

            return imageFile;
        }

        @Override
        protected void onPostExecute(File file) {
            if (!PatchProxy.proxy(new Object[]{file}, this, changeRedirect, false, 3398).isSupported) {
                TakePhotoHandler handler = this.handlerRef.get();
                Activity activity = this.activityRef.get();
                if (handler != null && activity != null) {
                    // A null file means the activity was gone during doInBackground or
                    // createTempFile threw.
                    if (file == null) {
                        LsJsonManager.putJsonValue("slardar_msg", "JSB_FAILED_1: upload failed", errorData);
                        LsJsonManager.putJsonValue("data", errorData, callbackData);
                        handler.jsbCallback.onFailed(0, "uploadFailed", callbackData);
                        return;
                    }
                    handler.setCameraFilePath(file.getAbsolutePath());
                    // The camera app gets a content URI from ContentStreamUtil. Flag 3 grants it
                    // read and write access to that URI (1 | 2), and the result returns with
                    // request code 1.
                    Uri imageFileUri = ContentStreamUtil.getUriForFile(activity, file);
                    Intent takePictureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    takePictureIntent.putExtra("output", imageFileUri);
                    takePictureIntent.addFlags(3);
                    activity.startActivityForResult(takePictureIntent, 1);
                }
            }
        }

        @Override
        protected void onCancelled() {
            if (!PatchProxy.proxy(new Object[0], this, changeRedirect, false, 3395).isSupported) {
                TakePhotoHandler handler = this.handlerRef.get();
                if (handler != null) {
                    LsJsonManager.putJsonValue("slardar_msg", "JSB_FAILED_2: upload cancel", errorData);
                    LsJsonManager.putJsonValue("data", errorData, callbackData);
                    handler.jsbCallback.onFailed(0, "uploadCancel", callbackData);
                }
            }
        }

        private File createTempImageFile(Context context) throws IOException {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, this, changeRedirect, false, 3396);
            if (patchProxyResult.isSupported) {
                return (File) patchProxyResult.result;
            }
            // createTempFile inserts a unique random part between the prefix and .jpg, so two
            // captures in the same second still get distinct files. mkdir only creates the image
            // folder inside the app cache directory.
            String now = new SimpleDateFormat("yyyy-MMdd_HHmmss").format(new Date());
            String timeStamp = "Dou_fsm_" + now;
            File cacheDir = new File(context.getCacheDir(), "image");
            if (!cacheDir.exists()) cacheDir.mkdir();
            return File.createTempFile(timeStamp, ".jpg", cacheDir);
        }
    }

    /**
     * Builds the success payload on a worker thread and reports it through the callback, which is
     * held weakly; if the callback is gone, nothing is reported at all.
     */
    private static class Base64ResultRunnable implements Runnable {
        public static ChangeQuickRedirect changeRedirect;

        private UploadParams uploadParams;
        private WeakReference<FileSelectedCallback> callbackRef;
        private JSONObject jsbInfo;

        Base64ResultRunnable(UploadParams params, FileSelectedCallback callback, JSONObject jsbInfo) {
            this.uploadParams = params;
            this.callbackRef = new WeakReference<>(callback);
            this.jsbInfo = jsbInfo;
        }

        @Override
        public void run() {
            if (!PatchProxy.proxy(new Object[0], this, changeRedirect, false, 3393).isSupported) {
                UploadParams params = uploadParams;
                FileSelectedCallback callback = callbackRef.get();
                if (params != null && callback != null) {
                    JSONObject result = new JSONObject();
                    JSONObject errorData = new JSONObject();
                    try {
                        // onSuccess runs only after both data and jsb_info are set; a
                        // JSONException while building them turns the outcome into uploadFailed
                        // with code 0.
                        result.put("data", encodeImage(params));
                        result.put("jsb_info", jsbInfo);
                        callback.onSuccess(result);
                    } catch (JSONException e) {
                        LsJsonManager.putJsonValue("slardar_msg", "JSB_FAILED_1: upload failed", errorData);
                        LsJsonManager.putJsonValue("data", errorData, result);
                        callback.onFailed(0, "uploadFailed", result);
                    }
                }
            }
        }

        private JSONArray encodeImage(UploadParams params) throws JSONException {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{params}, this, changeRedirect, false, 3394);
            if (patchProxyResult.isSupported) {
                return (JSONArray) patchProxyResult.result;
            }
            // Blocks this worker thread until processImageAsync finishes, then reads its result.
            Task<String> task = MerchantImageUploader.INSTANCE.processImageAsync(params.imagePath, 216, 384);

            try {
                task.waitForCompletion();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            String base64 = task.getResult();
            // A null result is left unencoded. If encode throws, base64 keeps the string the task
            // returned.
            if (base64 != null) {
                try {
                    base64 = Base64FileEncoder.encode(base64);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            JSONArray dataArray = new JSONArray();
            JSONObject data = new JSONObject();
            // url, uri and extra are added only when non-empty, and the array always holds exactly
            // one object.
            if (!TextUtils.isEmpty(params.url)) {
                data.put("url", params.url);
            }
            if (!TextUtils.isEmpty(params.uri)) {
                data.put("uri", params.uri);
            }
            // org.json removes the key when the value is null, so base64 is absent when no string
            // was produced.
            data.put("base64", base64);
            if (!TextUtils.isEmpty(params.extra)) {
                data.put("extra", params.extra);
            }
            dataArray.put(data);

            return dataArray;
        }
    }

    /**
     * Carries the uploaded url, the server uri, the local image path and extra from handleMsg to
     * encodeImage.
     */
    private static class UploadParams {
        private String url;
        private String uri;
        private String imagePath;
        private String extra;

        UploadParams(String url, String uri, String imagePath, String extra) {
            this.url = url;
            this.uri = uri;
            this.imagePath = imagePath;
            this.extra = extra;
        }
    }
}
