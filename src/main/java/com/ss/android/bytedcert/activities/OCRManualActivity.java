/*
 * Drives a screen that captures an identity-card photo from the camera preview or the album,
 * uploads it, and returns the server's identity fields to the caller through the activity result.
 * A camera shot arrives in onPictureTaken, where it is decoded and cached in ImageCache with its
 * EXIF data, then passed to uploadFrontImage; an album pick goes through handleSelectedImage to
 * the same upload. On success the upload callback crops the cached front bitmap to the corners the
 * server returns and finishes with RESULT_OK; on failure a dialog lets the user exit or retake,
 * and retaking reopens the shutter guard and restarts the preview. The clickState flag is shared
 * by the shutter button, onResume and the retake path, and lets only one capture run at a time.
 * Most methods first ask PatchProxy whether to skip their own body.
 */
package com.ss.android.bytedcert.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;
import com.ss.android.bytedcert.R;
import com.ss.android.bytedcert.album.AlbumHelper;
import com.ss.android.bytedcert.cache.ImageCache;
import com.ss.android.bytedcert.callback.AlbumCallbacks;
import com.ss.android.bytedcert.callback.UploadCallbacks;
import com.ss.android.bytedcert.dialog.CommonDialog;
import com.ss.android.bytedcert.dialog.LoadingDialog;
import com.ss.android.bytedcert.manager.CertManager;
import com.ss.android.bytedcert.model.BitmapWrapper;
import com.ss.android.bytedcert.net.CertResponse;
import com.ss.android.bytedcert.net.NetClient;
import com.ss.android.bytedcert.utils.ActivityUtils;
import com.ss.android.bytedcert.utils.FileUtils;
import com.ss.android.bytedcert.utils.ImageUtils;
import com.ss.android.bytedcert.view.camera.CameraCallback;
import com.ss.android.bytedcert.view.camera.CameraSettings;
import com.ss.android.bytedcert.view.camera.MyPreview;
import com.ss.android.cert.manager.constants.CertConstants;
import com.ss.android.cert.manager.permission.PermissionEntity;
import com.ss.android.cert.manager.utils.TimeUtils;
import com.ss.android.cert.manager.utils.event.EventReporter;
import com.ss.android.cert.manager.utils.task.AsyncTaskRunner;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements CameraCallback so that preview.takePicture(this) delivers the image bytes back
 * through onPictureTaken.
 */
public class OCRManualActivity extends BytedCertSdkActivity implements CameraCallback {

    private ImageView returnBackView;
    private Button takeButton;
    private View topMaskView;
    private View rightMaskView;
    private ImageView frontImageView;
    private TextView albumTextView;
    private CertManager certManager;
    private MyPreview preview; //自定义camera，SurfaceView
    private String promptText; //提示语
    private String photoType; //索要照片的类型 front 正面
    // 0, 初始化状态；1， 点击了拍照
    private int clickState = 0;
    /**
     * Passed to the PatchProxy.proxy calls in the outer class's methods; each anonymous class
     * declares its own field of the same name, which shadows this one inside it.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Bound to the main looper, so Runnables posted here run on the UI thread; uploadFrontImage
     * needs this because it is reached both from the capture task and from the network callback.
     */
    private final Handler handler = new WeakHandler(Looper.getMainLooper(), null);
    /**
     * Created anew for each upload, shown through the handler, and dismissed from the upload
     * callback.
     */
    private LoadingDialog loadingDialog2 = null;
    private TextView promptTextView;

    /**
     * Returns a provider that callers ask for the launch Intent and the needed permissions; the
     * captured type ends up as the "type" extra that initViews reads. When PatchProxy supports the
     * call, its result is returned instead.
     */
    public static IntentProvider createLauncher(final String type) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type},null,quickRedirect,true,10435);
        if(proxyResult.isSupported){
            return (BytedCertSdkActivity.IntentProvider) proxyResult.result;
        }
        return new BytedCertSdkActivity.IntentProvider() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public Intent getResultIntent(Context context, boolean flag) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{context,new Byte((byte)(flag?1:0))},this,quickRedirect,false,10411);
                if(result.isSupported){
                    return (Intent) result.result;
                }else{
                    // Only an Activity context yields an Intent, and any other Context gets null;
                    // the flag argument is not read.
                    return context instanceof Activity ? getCaptureIntent((Activity)context, type) : null;
                }
            }

            @Override
            public HashMap<String, PermissionEntity> getPermissions(Context context) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{context},this,quickRedirect,false,10410);
                if(result.isSupported){
                    return (HashMap<String,PermissionEntity>) result.result;
                }else{
                    // The map holds a single entry, keyed by the camera entity's own permission
                    // string, so only camera access is requested.
                    HashMap<String, PermissionEntity> set = new HashMap<>();
                    PermissionEntity entity = PermissionEntity.getCameraEntity(context);
                    set.put(entity.permission, entity);
                    return set;
                }
            }
        };
    }

    /**
     * Resets the static CameraSettings.state to 0 while building the Intent, so each launch starts
     * from that value whatever a previous session left there.
     */
    private static Intent getCaptureIntent(final Activity activity, String type) {
        Intent intent = new Intent(activity, OCRManualActivity.class);
        intent.putExtra("type", type);
        CameraSettings.state = 0;
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if(PatchProxy.proxy(new Object[]{savedInstanceState},this,quickRedirect,false,10425).isSupported){
            return;
        }else{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.byted_activity_take_ocr_photo);
        //使状态栏与界面融为一体
        ActivityUtils.setStatusBarTransparent(this);
        certManager = CertManager.getInstance();
        // Start of the capture timer; onPictureTaken subtracts this from photoEndTime, and the
        // album path leaves photoDuration untouched.
        certManager.photoStartTime = TimeUtils.currentTime();
        // initViews must run before setupPromptText, because it sets promptText from the intent's
        // type, which setupPromptText then displays.
        initViews();
        setupPromptText();
    }}

    private void setupPromptText() {
            if(PatchProxy.proxy(new Object[0],this,quickRedirect,false,10439).isSupported){
                return;
            }else{
            int rightWidth = ActivityUtils.getScreenWidth(this);
            promptTextView = findViewById(R.id.ocr_take_photo_prompt_text);
            // The shift is three eighteenths of the screen width plus the pixel value dp2px gives
            // for 20dp. For example, a width of 1080 gives 180, and if dp2px returns 60 the view
            // moves 240px to the left.
            int distance = (int)(rightWidth/18d*3 + ActivityUtils.dp2px(this,20.0F));
            promptTextView.setTranslationX(-distance);
            String promptT = promptText;
            // Only the "front" type sets promptText, so every other type shows an empty prompt.
            if (promptT != null) {
                promptTextView.setText(promptT);
            } else {
                promptTextView.setText("");
            }}



    }

    private void initViews() {
        if(PatchProxy.proxy(new Object[0],this,quickRedirect,false,10422).isSupported){
            return;
        }else{
        // photoType comes from the "type" extra put by getCaptureIntent, and it later serves as
        // the ImageCache key for camera shots.
        photoType = getIntent().getStringExtra("type");
        preview = findViewById(R.id.ocr_take_photo_surface);
        returnBackView = findViewById(R.id.ocr_take_photo_return_back);

        albumTextView = findViewById(R.id.ocr_from_ablum_txt);

        takeButton = findViewById(R.id.ocr_take_photo_take);
        topMaskView = findViewById(R.id.mask_top);
        rightMaskView = findViewById(R.id.right);

        frontImageView = findViewById(R.id.byted_front_new);


        EventReporter.onEvent("manual_detection_camera_show");

        // Set OCR photo consult text
        if (photoType == null) {
            // A missing extra becomes an empty string, so AlbumHelper and ImageCache receive ""
            // rather than null.
            photoType = "";
        }
        if ("front".equals(photoType)) {
            promptText = getString(R.string.byted_ocr_take_front);
        }


        takeButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onClick(View v) {
                if(PatchProxy.proxy(new Object[]{v},this,quickRedirect,false,10412).isSupported){
                    return;
                }
                // Taps are ignored while a capture or its upload is pending; clickState goes back
                // to 0 only in onResume or after the user chooses retake in the error dialog.
                if (clickState != 0) {
                    return;
                }
                clickState = 1;
                if (preview != null) {
                    // The preview calls back onPictureTaken with the bytes; if preview is null the
                    // flag stays at 1 and taps are ignored until onResume.
                    preview.takePicture(OCRManualActivity.this);
                }
            }
        });
        // Makes the resource text inside the album label clickable, and a tap on it opens the
        // picker.
        ActivityUtils.setClickableText(albumTextView, albumTextView.getText().toString(),
                getString(R.string.byted_take_front_photo_album_upgrade),
                "", new View.OnClickListener() {

                    public static ChangeQuickRedirect quickRedirect;

                    @Override
                    public void onClick(View view) {
                        if(PatchProxy.proxy(new Object[]{view},this,quickRedirect,false,10414).isSupported){
                            return;
                        }
                        // The source is recorded on the shared CertManager before the picker
                        // opens, so it is set even if the user then leaves the picker without
                        // choosing.
                        CertManager.getInstance().photoSource = "from_album";
                        // Request code 3 is also the code onActivityResult handles, where a path
                        // is recovered from the returned Uri.
                        AlbumHelper.openAlbum(OCRManualActivity.this,
                                3, CertManager.getInstance().pickerConfig,
                                new AlbumCallbacks.SelectCallback() {
                                    public static ChangeQuickRedirect quickRedirect;

                                    @Override
                                    public void onSelected(String[] pathList, int errorCode, String errorMsg) {
                                        if(PatchProxy.proxy(new Object[]{pathList,new Integer(errorCode),errorMsg},this,quickRedirect,false,10413).isSupported){
                                            return;
                                        }
                                        if (errorCode == 0) {
                                            // Only the first selected path is used; an errorCode
                                            // of 0 counts as success, and any other value shows
                                            // the image-read error.
                                            handleSelectedImage(pathList[0]);
                                        } else {
                                            showErrorDialog(OCRManualActivity.this, CertConstants.ErrorCode.IMAGE_READ_FAILED.second);
                                        }
                                    }
                                });
                    }
                });

        returnBackView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onClick(View v) {
                if(PatchProxy.proxy(new Object[]{v},this,quickRedirect,false,10415).isSupported){
                    return;
                }
                // Closes the screen with RESULT_CANCELED and the USER_CANCEL status.
                finishWithResult(false, CertConstants.ErrorCode.USER_CANCEL.first, null);//取消识别
            }
        });}
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(PatchProxy.proxy(new Object[]{new Integer(requestCode),new Integer(resultCode),data},this,quickRedirect,false,10442).isSupported){
            return;
        }else{
        // A missing Intent, a missing Uri, or a Uri that FileUtils cannot turn into a path all
        // show the same image-read error dialog.
        if (requestCode == 3) {//android 读图片
            if (data != null && data.getData() != null) {
                String albumPath = FileUtils.getPathFromUri(this, data.getData());
                if (!TextUtils.isEmpty(albumPath)) {
                    handleSelectedImage(albumPath);
                } else {
                    showErrorDialog(this, CertConstants.ErrorCode.IMAGE_READ_FAILED.second);
                }
            } else {
                showErrorDialog(this, CertConstants.ErrorCode.IMAGE_READ_FAILED.second);
            }
        }}
    }

    /**
     * Sends one manual_detection_photo_result event per upload, carrying the outcome, code and
     * message, with submit_type fixed to "camera"; a JSONException only prints its stack trace.
     */
    private void reportResult(CertResponse response) {
        if(PatchProxy.proxy(new Object[]{response},this,quickRedirect,false,10426).isSupported){
            return;
        }
        else{
        try {
            JSONObject resultObj = new JSONObject();
            resultObj.put("result", response.success ? "success" : "fail");
            resultObj.put("submit_type", "camera");
            resultObj.put("error_code", response.errorCode);
            resultObj.put("fail_info", response.errorMsg);
            EventReporter.reportEvent("manual_detection_photo_result", resultObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }}
    }

    /**
     * Uploads the current photo and handles the reply. albumPath is set for album picks and exif
     * for camera shots, and whichever is present supplies the EXIF data when the cropped bitmap
     * replaces the cached one.
     */
    private void uploadFrontImage(String albumPath, final ExifInterface exif) {
        if(PatchProxy.proxy(new Object[]{albumPath,exif},this,OCRManualActivity.quickRedirect,false,10434).isSupported){
            return;
        }
        else{
        // The dialog is shown through the main-thread handler because this method is also called
        // from the capture task.
        loadingDialog2 = LoadingDialog.create(this);

        handler.post(new Runnable() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void run() {
                if(PatchProxy.proxy(new Object[0],this,quickRedirect,false,10416).isSupported){
                    return;
                }
                loadingDialog2.showLoading();
            }
        });
        NetClient.uploadPhoto(new UploadCallbacks.ResultCallback() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onResult(CertResponse response){
                if(PatchProxy.proxy(new Object[]{response},this,quickRedirect,false,10418).isSupported){
                    return;
                }
                // Dismissal is posted before any branch, so the spinner closes on success and on
                // failure alike.
                handler.post(new Runnable() {
                    public static ChangeQuickRedirect quickRedirect;

                    @Override
                    public void run() {
                        if(PatchProxy.proxy(new Object[0],this,quickRedirect,false,10417).isSupported){
                            return;
                        }
                        if (loadingDialog2 != null) {
                            loadingDialog2.dismissLoading();
                        }
                    }
                });
                // A null response, or one whose success is false, goes to the error branch.
                if (response != null && response.success) {
                    JSONObject data = response.json.optJSONObject("data");
                    if (data != null){
                        JSONArray ImageCardCorner = data.optJSONArray("front_image_card_corners");
                        // The server sends eight numbers, read as x,y pairs for top-left,
                        // top-right, bottom-right and bottom-left. For example,
                        // [10,20,300,22,305,200,8,198] gives topLeft (10,20) and bottomLeft
                        // (8,198). Any other length skips cropping, and the cached image stays as
                        // it was taken.
                        if (ImageCardCorner != null && ImageCardCorner.length() == 8) {
                            Point topLeft = new Point(
                                    Integer.parseInt(ImageCardCorner.optString(0)),
                                    Integer.parseInt(ImageCardCorner.optString(1)));
                            Point topRight = new Point(
                                    Integer.parseInt(ImageCardCorner.optString(2)),
                                    Integer.parseInt(ImageCardCorner.optString(3)));
                            Point bottomRight = new Point(
                                    Integer.parseInt(ImageCardCorner.optString(4)),
                                    Integer.parseInt(ImageCardCorner.optString(5)));
                            Point bottomLeft = new Point(
                                    Integer.parseInt(ImageCardCorner.optString(6)),
                                    Integer.parseInt(ImageCardCorner.optString(7)));
                            // The crop always reads the "front" entry, while onPictureTaken stores
                            // under photoType, so the two keys match only for the front type.
                            BitmapWrapper imgWrapper = ImageCache.images.get("front");
                            if(imgWrapper != null ){
                                Bitmap bitmap = imgWrapper.getBitmap();
                                if(bitmap != null){
                                    Bitmap agoniBitmap = ImageUtils.cropByCorners(bitmap, topLeft, topRight, bottomRight, bottomLeft);
                                    if(agoniBitmap != null){

                                        try {
                                            // EXIF is read from the album file when there is a
                                            // path, else taken from the camera shot; with neither,
                                            // the cropped bitmap is not stored and the uncropped
                                            // entry remains. An IOException from the EXIF read is
                                            // rethrown unchecked.
                                            if(!TextUtils.isEmpty(albumPath)){
                                                ExifInterface exifInterface = new ExifInterface(albumPath);
                                                ImageCache.images.put("front",new BitmapWrapper(agoniBitmap, exifInterface));
                                            }else if (exif !=null){
                                                ImageCache.images.put("front",new BitmapWrapper(agoniBitmap, exif));
                                            }
                                        } catch (IOException e) {
                                            throw new RuntimeException(e);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The data object is passed on, and finishWithResult copies identity_code and
                    // identity_name from it into the result Intent.
                    finishWithResult(true, 0, response.json.optJSONObject("data"));
                } else {
                    // A null reply is replaced by a REQUEST_FAILED response, so the dialog, the
                    // toast and reportResult all have a message and a code to use.
                    if (response == null) {
                        response = new CertResponse(CertConstants.ErrorCode.REQUEST_FAILED);
                    }
                    // If the dialog cannot be shown, the same message appears as a short Toast
                    // instead.
                    try{
                        showErrorDialog(OCRManualActivity.this, response.errorMsg);
                    }catch (Exception e){
                        e.printStackTrace();
                        Toast.makeText(OCRManualActivity.this,response.errorMsg,Toast.LENGTH_SHORT).show();
                    }
               }
                // Runs after both branches, so every upload is reported, successful or not.
                reportResult(response);
                Log.d("OCRManualActivity ","onRequestFinish: "+response);
            }
        },90,null);
    }}

    /**
     * Records the album path for the current photo type in AlbumHelper, then uploads with that
     * path, which later supplies the EXIF data for the crop.
     */
    private void handleSelectedImage(String albumPath) {
        if(PatchProxy.proxy(new Object[]{albumPath},this,quickRedirect,false,10431).isSupported){
            return;
        }else{
        AlbumHelper.setImagePath(photoType, albumPath);
        uploadFrontImage(albumPath, null);
    }}

    /**
     * The dialog is not cancelable, so the user must choose: cancel dismisses it and exits with
     * EXIT_PROCESS, while confirm starts a retake.
     */
    private void showErrorDialog(Activity activity, String msg) {
        if(PatchProxy.proxy(new Object[]{activity,msg},this,OCRManualActivity.quickRedirect,false,10436).isSupported){
            return;
        }else {
        final CommonDialog dialog = new CommonDialog(activity);
        dialog.setTitle(getString(R.string.byted_dialog_upgrade_identity));
        dialog.setMessage(msg);
        dialog.setCancelText(getString(R.string.byted_dialog_exit_process));
        dialog.setConfirmText(getString(R.string.byted_dialog_reshoot));
        dialog.setCancelable(false);
        dialog.setListener(new CommonDialog.DialogListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onCancel() {
                if(PatchProxy.proxy(new Object[0],this,quickRedirect,false,10420).isSupported){
                    return;
                }
                dialog.dismiss();
                finishWithResult(false, CertConstants.ErrorCode.EXIT_PROCESS.first, null);
            }

            @Override
            public void onConfirm() {
                if(PatchProxy.proxy(new Object[0],this,quickRedirect,false,10419).isSupported){
                    return;
                }
                // The retake is skipped when the activity is already closing, because
                // resetClickState restarts the camera preview.
                if (isDestroyedOrFinishing()) {
                    return;
                }
                resetClickState();
               }
        });
        dialog.show();}
    }

    /**
     * Reopens the shutter guard and restarts the preview so that a new shot can be taken; it
     * expects preview to have been set by initViews.
     */
    private void resetClickState() {
        if(PatchProxy.proxy(new Object[0],this,quickRedirect,false,10427).isSupported){
            return;
        }else{
        clickState = 0;
        preview.restartPreview();
    }}

    @Override
    public void onPictureTaken(final String format, final byte[] data) {
        if(PatchProxy.proxy(new Object[]{format,data},this,OCRManualActivity.quickRedirect,false,10444).isSupported){
            return;
        }else {
        // The decoding, file writing and EXIF reading are handed to AsyncTaskRunner rather than
        // run inside this callback.
        Runnable runnable = new Runnable() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void run() {
                if(PatchProxy.proxy(new Object[0],this,quickRedirect,false,10421).isSupported){
                    return;
                }
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                // The bytes are written to img_old.jpg only so that ExifInterface can read them
                // from a file, and the file is deleted right after. If saving fails, the path is
                // empty and exifInterface stays null.
                String imgPath = FileUtils.saveBytes(data, "img_old.jpg");
                ExifInterface exifInterface = null;
                try {
                    if (!TextUtils.isEmpty(imgPath)) {
                        exifInterface = new ExifInterface(imgPath);
                        FileUtils.deleteFile(imgPath);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                certManager.photoEndTime = TimeUtils.currentTime();
                // The duration is in whatever units TimeUtils.currentTime returns, and it is
                // logged with an "ms" label. For example, a start of 1000 and an end of 3500 give
                // 2500.
                certManager.photoDuration = certManager.photoEndTime - certManager.photoStartTime;
                Logger.e("image time:",certManager.photoDuration+"ms");
                // A bitmap that fails to decode is not cached, but the upload below still starts.
                if (bitmap != null) {
                    BitmapWrapper bitmapWrapper = new BitmapWrapper(bitmap,exifInterface);
                    ImageCache.images.put(photoType, bitmapWrapper);
                }
                //发往服务器的图象不读原图

                uploadFrontImage(null,exifInterface);

            }


        };
        AsyncTaskRunner task = new AsyncTaskRunner(runnable);
        task.execute();}
    }

    @Override
    public void onBackPressed() {
        if(PatchProxy.proxy(new Object[0],this,quickRedirect,false,10440).isSupported){
            return;
        }else{
        // Sets the USER_CANCEL result before the default back handling runs.
        finishWithResult(false, CertConstants.ErrorCode.USER_CANCEL.first, null);
        super.onBackPressed();
    }}


    /**
     * Sets the activity result and closes the screen. Success uses RESULT_OK with the given
     * status, which is 0 from the upload path, plus the two identity fields when data is present;
     * failure uses RESULT_CANCELED with only the status extra.
     */
    private void finishWithResult(boolean result, int errorCode, JSONObject data) {

        if(PatchProxy.proxy(new Object[]{new Byte((byte)(result?1:0)),new Integer(errorCode),data},this,quickRedirect,false,10441).isSupported){
            return;
        }else{
        Intent intent = new Intent();
        if (result) {
            if (data != null) {
                // Through optString, a missing key becomes an empty string instead of failing.
                intent.putExtra("identity_code", data.optString("identity_code"));
                intent.putExtra("identity_name", data.optString("identity_name"));
            }
            intent.putExtra("status", errorCode);
            setResult(Activity.RESULT_OK, intent);
        } else {
            intent.putExtra("status", errorCode);
            setResult(Activity.RESULT_CANCELED, intent);
        }
        finish();}
    }

    @Override
    public void onResume() {
        if(PatchProxy.proxy(new Object[0],this,quickRedirect,false,10438).isSupported){
            return;
        }else{
        super.onResume();
        // Re-enables the shutter each time the screen comes back to the foreground, including on
        // return from the album picker.
        clickState = 0;
    }}


    /**
     * Runs the base onStop through onStopSuper. Then, only when EnterTransitionCrashOptimizer has
     * a context and the device is on Lollipop or newer, it forces a pre-draw pass on the decor
     * view, ignoring any Throwable that pass throws.
     */
    public static void dispatchPreDraw(OCRManualActivity activity){
        if(PatchProxy.proxy(new Object[]{activity},null,quickRedirect,true,10428).isSupported){
            return;
        }else{

            activity.onStopSuper();
            if (EnterTransitionCrashOptimizer.getContext() == null) {
                return;
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return;
            }
            Activity act = (Activity)(activity);
            try {
                act.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
            } catch (Throwable e) {
            }
        }
    }
    /**
     * Exposes super.onStop so that the static dispatchPreDraw can run the base behavior without
     * going back into the overridden onStop.
     */
    public void onStopSuper(){
        if(PatchProxy.proxy(new Object[0],this,quickRedirect,false,10430).isSupported){
            return;
        }else{
        super.onStop();
    }}


    @Override
    public void onStop() {
        if(PatchProxy.proxy(new Object[0],this,quickRedirect,false,10423).isSupported){
            return;
        }else{
        // Hands all stop handling, including the call to super.onStop, to dispatchPreDraw.
        dispatchPreDraw(this);
    }}
}
