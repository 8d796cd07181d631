/*
 * Runs a full-screen image cropping screen: it takes a source image from a shared preview bitmap
 * or decodes it from a URI, lets the user pick an aspect ratio, rotate, flip and restore the crop,
 * then saves the cropped image to a temporary file and returns it to the caller. Settings arrive
 * in an extras bundle and are applied in onCreate, with ratio presets applied half a second later
 * once the crop view has laid out. Opening and closing are animated by moving a matrix-scaled
 * preview ImageView between the caller's thumbnail rectangle and the on-screen image or crop
 * rectangle. Closing always goes through animatePreview, whose end listener calls finish. The
 * flags suppressCheckEvent and ignoreNextCrop are set before programmatic changes so that those
 * changes are not logged and do not enable the restore button.
 */
package com.bytedance.lifeservice.crm.mediachooser.image.imagecrop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bytedance.lifeservice.crm.mediachooser.R;
import com.bytedance.lifeservice.crm.mediachooser.image.ImageConfig;
import com.bytedance.lifeservice.crm.mediachooser.image.imagecrop.animation.PreviewAnimator;
import com.bytedance.lifeservice.crm.mediachooser.image.imagecrop.screen.ScreenUtils2;
import com.bytedance.lifeservice.crm.mediachooser.image.imagecropapi.result.ImageCropResult;
import com.bytedance.lifeservice.crm.mediachooser.utils.ConcaveScreenUtils;
import com.bytedance.sysoptimizer.BadParcelableCrashOptimizer;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;
import com.facebook.imagepipeline.common.ImageDecodeOptions;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Acts as its own listener for button clicks, ratio radio changes, crop completion, crop gesture
 * start and end, and image-URI load completion; all of these callbacks run on the main thread and
 * share the fields below.
 */
public class CropImageActivity extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener , CropImageView.OnCropImageCompleteListener, CropImageView.OnCropingListener, CropImageView.OnSetImageUriCompleteListener {

    /**
     * Shown only while the URI decode path is running, and hidden again in applyCroppedBitmap.
     */
    private ProgressBar loadingProgress;
    /**
     * Set on every onResume and not read anywhere else in this class.
     */
    private long resumeTimeMillis = 0;
    private LinearLayout toolBar;
    private CropImageView cropImageView;
    private TextView finishButton;
    private TextView cancelButton;
    private TextView restoreButton;
    private ImageView rotateButton;
    private ImageView flipButton;
    private RadioGroup ratioGroup;
    /**
     * Null when the bundle carries no source URI; then, without a shared bitmap, the screen shows
     * only the preview view.
     */
    private Uri sourceUri;           // means there is a source image
    /**
     * Caller-side rectangle of the thumbnail in screen pixels; when present, it is the start point
     * of the opening animation and the end point of a cancelled close.
     */
    private RectF previewRect;
    /**
     * Start matrix for preview animations; it maps bitmap pixels to a screen rectangle by a
     * uniform scale followed by a translate.
     */
    private Matrix imageMatrix = new Matrix();
    /**
     * End matrix for preview animations, built the same way as imageMatrix; animatePreviewIn only
     * appends to it, while animatePreview resets it first.
     */
    private Matrix cropMatrix = new Matrix();

    /**
     * When true, the next onCheckedChanged applies the ratio but skips the analytics event; that
     * method clears it again each time it runs.
     */
    private boolean suppressCheckEvent = false; // radio button reset check event

    /**
     * Screen height from the bundle; any value of zero or below makes getScreenHeight fall back to
     * the real screen height.
     */
    private float screenHeight = -1;

    /**
     * Set once cropping starts and never cleared, so back presses are ignored for the rest of this
     * activity's life.
     */
    private boolean saving = false; // shall avoid wrong click when view closing

    /**
     * Bitmask of allowed ratios, where bit i enables ratioButtonIds[i]; 0 means no restriction and
     * forces no preset.
     */
    private int ratioFlag = 0;
    private boolean hideEditButton = false;
    private boolean hideRestoreButton = false;

    private ImageView previewImage;
    private PreviewAnimator cropAnimator;

    // Options for image set/crop operations.
    private CropImageOptions options;

    private ViewGroup scrollToolBar;
    private Bitmap sourceBitmap;

    /**
     * Swallows exactly one onCropEnabledChanged call, so that a preset applied in code does not
     * enable the restore button.
     */
    private boolean ignoreNextCrop = false;

    private BitmapLoadCallback loadCallback = null;

    /**
     * Main-thread handler, so that decode callbacks coming from another thread can touch views
     * safely.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * A value of 2 changes the confirmed close layout in animatePreview and skips releaseResources
     * in onDestroy.
     */
    private int fromPageType = 0;

    private String ownerKey = "";
    private String gdExtJson = "";
    /**
     * Tagged with the owner key and the entrance in readIntentExtras, then fed one event per
     * toolbar action.
     */
    private ImagePreviewEventLogger eventReporter = new ImagePreviewEventLogger();

    //是否可以点击还原
    private boolean restoreEnabled = false;
    /**
     * Receives decode results and retries a failed decode at lower resolution. The activity is
     * held only weakly, so a pending decode does not keep a closed screen alive.
     */
    private static class BitmapLoadCallback implements BitmapCallback{
        private WeakReference<CropImageActivity> activityRef;
        private WeakReference<Uri> uriRef;
        int targetWidth = -1;
        int targetHeight = -1;
        /**
         * Retry stops once sampleSize has grown past this value; each retry doubles sampleSize and
         * halves both targets.
         */
        final int maxSampleSize = 8;
        int sampleSize = 1;
        final int retryFactor = 2;

        public BitmapLoadCallback(CropImageActivity _activity, Uri _uri){
            this.activityRef = new WeakReference<>(_activity);
            this.uriRef = new WeakReference<>(_uri);
        }

        /**
         * Hands the decoded bitmap to the activity unless the activity was collected or is
         * finishing.
         */
        @Override
        public void onSuccess(Bitmap _loadedBitmap) {
            if (activityRef == null) {
                return;
            }
            CropImageActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.applyCroppedBitmap(_loadedBitmap);
        }

        /**
         * On each failure it shows the preview view, then halves the target size and decodes
         * again. Starting from 1080x1920 at sampleSize 1, the retries go to 540x960 (2), 270x480
         * (4), 135x240 (8) and 67x120 (16); the fifth failure finds 16 > 8 and shows the error
         * dialog, so there are at most four retries.
         */
        @Override
        public void onFailure(Throwable _exception) {
            if (activityRef == null) {
                return;
            }
            CropImageActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.showPreviewView(false);

            if (this.uriRef == null) {
                return;
            }
            Uri uri = uriRef.get();
            if (uri == null) {
                return;
            }

            // Targets keep their -1 defaults unless onCreate set them; in that case a failure just
            // ends here without a retry or a dialog.
            if (targetWidth <= 0 || targetHeight <= 0) {
                return;
            }
            if (sampleSize > maxSampleSize) {
                activity.postLoadError();
                return;
            }
            // 降清重试
            targetWidth = targetWidth / retryFactor;
            // Integer division truncates, so odd sizes lose one pixel per halving (135 / 2 = 67).
            targetHeight = targetHeight / retryFactor;
            sampleSize = sampleSize * retryFactor;
            FixedCropImageActivity.loadDecodedBitmap(uri, targetWidth, targetHeight, this, null);
        }
    }

    /**
     * Index order matches the ratioFlag bits: 0 free, 1 is 1:1, 2 is 3:2, 3 is 2:3, 4 is 4:3, 5 is
     * 3:4, 6 is 16:9, 7 is 9:16.
     */
    private int[] ratioButtonIds = new int[]{
            R.id.rb_freecrop,
            R.id.rb_1to1crop,
            R.id.rb_3to2crop,
            R.id.rb_2to3crop,
            R.id.rb_4to3crop,
            R.id.rb_3to4crop,
            R.id.rb_16to9crop,
            R.id.rb_9to16crop,
    };

    /**
     * Width and height of a fixed ratio taken from the bundle; when set, it replaces ratioFlag and
     * the ratio toolbar.
     */
    private int[] customRatio = null;

    /**
     * When true, PreviewHolder's shared bitmap is ignored and the image is always decoded from
     * sourceUri.
     */
    private boolean disableSharedBitmap = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window flags are set before super.onCreate and setContentView so the layout is first
        // measured full screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(getLayoutResId());
        bindViews();
        // These margins are static on CropOverlayView, so they apply to every overlay in the
        // process, and they are set before any crop view measures them.
        CropOverlayView.bottomMargin = (int) ScreenUtils2.dp2px(this,147f);
        if (ConcaveScreenUtils.getNotchType(this) == 1) {
            // Notch height is converted from dp, then a further 50 raw pixels are added; on other
            // notch types topMargin keeps whatever value it already had.
            CropOverlayView.topMargin = (int) ScreenUtils2.dp2px(this,ConcaveScreenUtils.getNotchHeight(this)) + 50;
        }
        // get required data from bundle.
        Bundle bundle = null;
        // The bundle is read through getCropExtraBundle so that its Parcelable values (Uri, RectF)
        // unparcel with the app class loader.
        if (getIntent() != null) {
            bundle = getCropExtraBundle(getIntent(), "CROP_IMAGE_EXTRA_BUNDLE");
        }
        if (bundle != null) {
            fromPageType = bundle.getInt("from_page_type", 0);
            screenHeight = bundle.getFloat("screenHeight", -1);
            sourceUri = bundle.getParcelable("CROP_IMAGE_EXTRA_SOURCE");
            previewRect = bundle.getParcelable("PREVIEW_IMAGE_RECT");

            // customRatio 只能通过 bundle 传入
            customRatio = bundle.getIntArray("CROP_IMAGE_CUSTOM_RATIO");
            // A custom ratio overrides any ratio flag: ratioFlag is forced to 0 and the ratio
            // toolbar is hidden; an array shorter than two entries falls back to 1:1.
            if (customRatio != null) {
                if (customRatio.length < 2) {
                    customRatio = new int[]{1,1};
                }
                ratioFlag = 0;
                hideEditButton = true;
            } else {
                ratioFlag = bundle.getInt("CROP_IMAGE_RATIO_FLAG");
                hideEditButton = bundle.getInt("CROP_IMAGE_HIDE_EDIT_BTN") > 0;
            }
            // Both hide flags are read as ints, and only positive values hide a button.
            hideRestoreButton = bundle.getInt("CROP_IMAGE_HIDE_RESTORE_BTN") > 0;
            disableSharedBitmap = bundle.getBoolean("DISABLE_SHARED_BITMAP_WAREHOUSE", false);
        }

        Bitmap sharedBitmap = null;
        if(!disableSharedBitmap) {
            // The shared bitmap is turned into this screen's sourceBitmap; any failure, including
            // out-of-memory errors, leaves it null so the URI path is used instead.
            sharedBitmap = PreviewHolder.getBitmap();
        }
        if (sharedBitmap != null && !sharedBitmap.isRecycled()) {
            try {
                sourceBitmap = Bitmap.createBitmap(sharedBitmap);
            }catch (Throwable throwable){
                sourceBitmap = null;
            }
        }

        ensureOptions();
        // Without a usable bitmap there is no open animation, and sourceBitmap stays null, so
        // animatePreview later finishes straight away without animating.
        if (sourceBitmap == null || sourceBitmap.isRecycled()) {
            if (sourceUri == null){
                showPreviewView(false); // 无法预览视图。
            }else {
                // Posted so the decode starts after the crop view is attached; the target size is
                // the screen size times ImageConfig's scale ratio, and the decode is forced to a
                // static image.
                cropImageView.post(new Runnable() {
                    @Override
                    public void run() {
                        loadCallback = new BitmapLoadCallback(CropImageActivity.this, sourceUri);
                        loadCallback.targetWidth = (int)(ScreenUtils2.getScreenWidth(CropImageActivity.this) * ImageConfig.getScaleRatio());
                        loadCallback.targetHeight = (int)(ScreenUtils2.getScreenHeight(CropImageActivity.this) * ImageConfig.getScaleRatio());
                        ImageDecodeOptions decodeOptions = ImageDecodeOptions.newBuilder()
                                .setForceStaticImage(true)
                                .build();
                        FixedCropImageActivity.loadDecodedBitmap(sourceUri, loadCallback.targetWidth, loadCallback.targetHeight, loadCallback, decodeOptions);
                        loadingProgress.setVisibility(View.VISIBLE);
                    }
                });
            }
        } else {
            // The crop view gets the bitmap after layout, while the preview ImageView gets it
            // right away so the open animation can draw it.
            cropImageView.post(new Runnable() {
                @Override
                public void run() {
                    cropImageView.setImageBitmap(sourceBitmap);
                }
            });

            previewImage.setImageBitmap(sourceBitmap);

            // With no caller rectangle there is nothing to animate from, so the crop view is shown
            // directly.
            if (previewRect != null) {
                animatePreviewIn();
            } else {
                showPreviewView(true);
            }
        }

        // Extras are read after the image path has started; presets and the button hiding come
        // last, since they need bindViews to have run.
        readIntentExtras();
        applyRatioPreset();

        if(hideEditButton) {
            scrollToolBar.setVisibility(View.GONE);
        }

        if(hideRestoreButton) {
            restoreButton.setVisibility(View.GONE);
        }

    }

    /**
     * Applies the preset 500 ms after creation. A custom ratio is set on the crop view directly.
     * Otherwise, buttons whose ratioFlag bit is clear are hidden, for example 0x16 keeps only 1:1,
     * 3:2 and 4:3, and the button at CropImage.getRatioIndex is checked. Both suppress flags are
     * raised first, so the preset is neither logged nor able to enable restore.
     */
    private void applyRatioPreset() {
        if(customRatio != null) {
            cropImageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    suppressCheckEvent = true;
                    ignoreNextCrop = true;
                    cropImageView.setAspectRatio(customRatio[0], customRatio[1]);
                }
            }, 500);
            return;
        }

        if (ratioFlag == 0) {
            return;
        }
        for(int i = 0; i <= 7; i++){
            if((1<<i & ratioFlag) == 0){
                findViewById(ratioButtonIds[i]).setVisibility(View.GONE);
            }
        }
        final int ratioIndex = CropImage.getRatioIndex(ratioFlag);
        // Index 0, the free button, is never checked here and keeps its state from the layout.
        if (ratioIndex > 0) {
            cropImageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    suppressCheckEvent = true;
                    ignoreNextCrop = true;
                    ((RadioButton) findViewById(ratioButtonIds[ratioIndex])).setChecked(true);
                }
            }, 500);
        }
    }

    /**
     * Reads analytics context from the top-level extras, not from the crop bundle; a missing or
     * unparsable gd_ext_json, or one with no entrance key, is ignored and leaves the entrance
     * unset.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if(intent != null) {
            Bundle extras = intent.getExtras();

            if(extras != null) {
                ownerKey = extras.getString("owner_key", "");
                gdExtJson = extras.getString("gd_ext_json", "");
                eventReporter.setMultiPublisherType(ownerKey);
                try{
                    JSONObject jsonObject = new JSONObject(gdExtJson);
                    String entrance = jsonObject.getString("entrance");
                    eventReporter.setEntrance(entrance);
                }catch (Exception e){

                }
            }
        }
    }

    /**
     * Goes through the main-looper handler because BitmapLoadCallback may call it off the main
     * thread.
     */
    void postLoadError(){
        handler.post(() -> showLoadErrorDialog());
    }

    /**
     * A non-cancelable dialog whose only button finishes the activity; it is skipped when the
     * activity is already finishing.
     */
    private void showLoadErrorDialog(){
        if (isFinishing()){
            return;
        }
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("图片加载失败");
        alert.setCancelable(false);
        alert.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        alert.show();
    }

    /**
     * Receives the decoded bitmap and applies it on the main thread; a null or recycled bitmap
     * hides the crop view and shows the error dialog. sourceBitmap is not updated here.
     */
    private void applyCroppedBitmap(Bitmap croppedBitmap){
        if (cropImageView != null){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loadingProgress.setVisibility(View.GONE);
                    if (croppedBitmap == null || croppedBitmap.isRecycled()){
                        showPreviewView(false);
                        postLoadError();
                    }else {
                        cropImageView.setImageBitmap(croppedBitmap);
                        showPreviewView(true);
                    }
                }
            });
        }
    }

    private int getLayoutResId() {
        return R.layout.crop_image_activity;
    }

    @Override
    public void onResume(){
        super.onResume();

        resumeTimeMillis = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // After View initialized
    private void bindViews() {
        loadingProgress = (ProgressBar) findViewById(R.id.loading_progress);
        toolBar = (LinearLayout) findViewById(R.id.tool_bar);
        cropImageView = (CropImageView) findViewById(R.id.cropImageView);
        cropImageView.setOnCropImageCompleteListener(this);
        cropImageView.setOnCropingListener(this);
        finishButton = (TextView) findViewById(R.id.bt_finish_crop);
        finishButton.setOnClickListener(this);
        cancelButton = (TextView) findViewById(R.id.bt_cancel_crop);
        cancelButton.setOnClickListener(this);
        restoreButton = (TextView) findViewById(R.id.bt_restore_crop);
        restoreButton.setOnClickListener(this);
        rotateButton = (ImageView) findViewById(R.id.iv_rotation);
        rotateButton.setOnClickListener(this);
        flipButton = (ImageView) findViewById(R.id.iv_flip_horizontally);
        flipButton.setOnClickListener(this);
        ratioGroup = (RadioGroup) findViewById(R.id.rg_crop_model);
        ratioGroup.setOnCheckedChangeListener(this);
        previewImage = (ImageView) findViewById(R.id.previewImage);
        previewImage.setScaleType(ImageView.ScaleType.MATRIX);
        scrollToolBar = (ViewGroup) findViewById(R.id.scroll_tool_bar);
        updateRestoreButton(false);
    }

    /**
     * Builds the opening animation: the start matrix scales the bitmap by width into previewRect,
     * and the end matrix fits it into computePreviewRect's area. A zero bitmap width divides by
     * 0.01 instead. Any exception skips the animation and shows the crop view directly.
     */
    private void animatePreviewIn() {
        try {

            imageMatrix = new Matrix();
            float scale = sourceBitmap.getWidth() == 0 ? previewRect.width() / (0.01f) : previewRect.width() / sourceBitmap.getWidth();
            imageMatrix.postScale(scale, scale, 0, 0);
            imageMatrix.postTranslate(previewRect.left, previewRect.top);

            RectF srcRect = computePreviewRect(sourceBitmap.getWidth(), sourceBitmap.getHeight());

            scale = srcRect.width() / sourceBitmap.getWidth();
            cropMatrix.postScale(scale, scale, 0, 0);
            cropMatrix.postTranslate(srcRect.left, srcRect.top);
            cropAnimator = new PreviewAnimator(previewImage, imageMatrix, cropMatrix);
            cropAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    showPreviewView(true);
                }
            });
            cropAnimator.start();
        }catch (Exception e){
            showPreviewView(false);
        }
    }

    /**
     * Runs the closing animation from the current on-screen rectangle to a target rectangle, then
     * finishes in the end listener. A call made while an animation is already running is ignored.
     * When the bitmap or previewRect is missing, it finishes without animating.
     */
    private void animatePreview(final boolean confirmed) {
        try {
            if (cropAnimator != null && cropAnimator.isStarted()) {
                return;
            }
            if (cropImageView == null || sourceBitmap == null || sourceBitmap.isRecycled() || previewRect == null) {
                finishIfAttached();
                return;
            }
            // A rotated image no longer matches sourceBitmap's orientation, so a cancelled close
            // after a 90 or 270 degree rotation finishes at once.
            if (!confirmed && cropImageView.getRotatedDegrees() % 180 != 0) {
                // 关闭动画无法处理旋转后的图片，直接结束。
                finishIfAttached();
                return;
            }
            float cropViewHeight = getScreenHeight();
            float cropViewWidth = ScreenUtils2.getScreenWidth(CropImageActivity.this);
            RectF targetRect;
            // A confirmed close starts from the crop overlay, since by then sourceBitmap holds the
            // cropped bitmap; a cancelled close starts from the whole image rectangle.
            if (confirmed) {
                targetRect = cropImageView.getCropOverlayRect();
            } else {
                targetRect = cropImageView.getImageRect();
            }
            if (targetRect == null) {
                finishIfAttached();
                return;
            }

            imageMatrix.reset();
            // The height is derived from the width through the bitmap's aspect ratio, so the start
            // rectangle's own height is not used.
            float scale = targetRect.width() / sourceBitmap.getWidth();
            imageMatrix.postScale(scale, scale, 0, 0);
            imageMatrix.postTranslate(targetRect.left, targetRect.top);

            targetRect = new RectF();
            float bitmapRatio = (float)sourceBitmap.getWidth() / (float)sourceBitmap.getHeight();
            float windowRatio = cropViewWidth / cropViewHeight;

            // In the confirmed case, bitmapRatio is that of the cropped bitmap. A bitmap narrower
            // than the window uses the shared PreviewHolder rectangle, or a full-height centred
            // box for fromPageType 2, or a full-width box from the top. A wider one is centred
            // vertically: with a 1080x2340 screen and a square crop, the box is 0,630 to
            // 1080,1710.
            if (confirmed) {
                if (bitmapRatio < windowRatio) {
                    RectF holderRect = PreviewHolder.getRect();
                    if (holderRect != null) {
                        targetRect.set(holderRect);
                    } else if (fromPageType == 2) {
                        targetRect.top = 0;
                        targetRect.bottom = cropViewHeight;
                        targetRect.left = (cropViewWidth - cropViewHeight * bitmapRatio) / 2f;
                        targetRect.right = (cropViewWidth + cropViewHeight * bitmapRatio) / 2f;
                    } else {
                        targetRect.left = 0;
                        targetRect.right = cropViewWidth;
                        targetRect.top = 0;
                        targetRect.bottom = targetRect.width() / bitmapRatio;
                    }
                } else {
                    targetRect.left = 0;
                    targetRect.right = cropViewWidth;
                    // Reads width() after left and right were just set, so these two steps must
                    // stay in this order.
                    targetRect.top = cropViewHeight / 2f - targetRect.width() / bitmapRatio / 2f;
                    targetRect.bottom = cropViewHeight / 2f + targetRect.width() / bitmapRatio / 2f;
                }
            } else {
                targetRect.set(previewRect);
            }

            scale = targetRect.width() / sourceBitmap.getWidth();
            cropMatrix.reset();
            cropMatrix.postScale(scale, scale, 0, 0);
            cropMatrix.postTranslate(targetRect.left, targetRect.top);

            if (cropAnimator == null) {
                cropAnimator = new PreviewAnimator(previewImage, imageMatrix, cropMatrix);
            }
            // Clearing the listeners drops the opening listener, which would otherwise show the
            // crop view again when this animation ends.
            cropAnimator.removeAllListeners();
            cropAnimator.setStartMatrix(imageMatrix);
            cropAnimator.setEndMatrix(cropMatrix);
            cropAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    finishIfAttached();
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    showPreviewView(false);
                }
            });
            cropAnimator.start();
        } catch (Exception e) {
            finishIfAttached();
        }
    }

    /**
     * Creates default options only once: guidelines on, no snapping, then validation.
     */
    private void ensureOptions() {
        if (options == null) {
            options = new CropImageOptions();
            options.guidelines = CropImageView.Guidelines.ON;
            options.snapRadius = 0;
            options.validate();
        }
    }

    /**
     * Listener attached on every start and cleared again in onStop through flushPreDraw.
     */
    @Override
    public void onStart() {
        super.onStart();
        cropImageView.setOnSetImageUriCompleteListener(this);
    }

    /**
     * Calls super.onStop itself, and onStop reaches the framework only through this method, so the
     * two must stay linked.
     */
    public void detachSetImageListener(){
        super.onStop();
        cropImageView.setOnSetImageUriCompleteListener(null);
    }

    @Override
    public void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {
        if (error == null){
            showPreviewView(true);
        }else {
            showPreviewView(false);
        }
    }

    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropImageResult result) {
        if (result.getUri() == null){
            return;
        }
        if (result != null && result.getUri() != null){
            PreviewHolder.setBitmap(result.getBitmap());
            ImageCropResult imageCropResult = new ImageCropResult();
            imageCropResult.isSelected = true;
            imageCropResult.url = result.getUri().getPath();

            if (sourceBitmap != null && result.getBitmap() != null && !result.getBitmap().isRecycled()){
                previewImage.setImageBitmap(result.getBitmap());
                sourceBitmap = result.getBitmap();
                if (sourceBitmap == null) {
                    finishWithResult(result.getUri(), result.getError(),result.getSampleSize());
                    return;
                }
                previewImage.setImageBitmap(result.getBitmap());
                sourceBitmap = result.getBitmap();
                PreviewHolder.setBitmap(sourceBitmap);

                // finishWithResult is posted, so it runs on a later turn of the main loop, after
                // the new preview bitmap has been set.
                previewImage.post(new Runnable() {
                    @Override
                    public void run() {
                        finishWithResult(result.getUri(), result.getError(),result.getSampleSize());
                    }
                });
                return;
            }
            finishWithResult(result.getUri(), result.getError(),result.getSampleSize());
        }
    }

    /**
     * Sets the result first, RESULT_OK without an error and 204 with one, then starts the
     * confirmed close, whose end calls finish.
     */
    public void finishWithResult(Uri uri, Exception error, int sampleSize){
        setResult(error == null ? Activity.RESULT_OK : 204,
                buildResultIntent(uri, error, sampleSize));
        animatePreview(true);
    }

    /**
     * The result intent copies every incoming extra, so the caller gets its own keys back, and
     * adds the full crop description along with the output file path under "uri".
     */
    public Intent buildResultIntent(Uri uri, Exception error, int sampleSize){
        CropImage.ActivityResult result = new CropImage.ActivityResult(
                cropImageView.getImageUri(),
                uri,
                error,
                cropImageView.getCropPoints(),
                cropImageView.getCropRect(),
                cropImageView.getRotatedDegrees(),
                cropImageView.getWholeImageRect(),
                sampleSize);
        Intent intent = new Intent();
        intent.putExtras(getIntent());
        intent.putExtra("CROP_IMAGE_EXTRA_RESULT", result);
        if (uri != null) {
            intent.putExtra("uri", uri.getPath());
        }
        return intent;
    }

    /**
     * Creates a temporary output file for the cropped image.
     */
    public Uri createTempOutputUri() {
        try {
            // Creates a uniquely named file in the app's external "imagecut" directory; an
            // IOException gives null.
            return Uri.fromFile(File.createTempFile("ttcropped", ".jpg", getExternalFilesDir("imagecut")));
        }catch (IOException ex){
            return null;
        }
    }

    /**
     * Crops the image and saves it to a temporary file.
     */
    public void startCropping() {
        // Sets saving before the async save, so back presses during the save are ignored.
        saving = true;
        Uri requestUri = createTempOutputUri();
        // The request size is 400 by 400, while format, quality and size mode come from options.
        cropImageView.saveCroppedImageAsync(requestUri,
                options.outputCompressFormat,
                options.outputCompressQuality,
                400,
                400,
                options.outputRequestSizeOptions);
    }
    
    /**
     * Dispatches by button. Finish crops only when something constrains or changed the crop,
     * meaning restore is enabled, a ratio flag or a custom ratio is set; otherwise it closes like
     * cancel. Both finish and cancel hide the crop view and toolbar before the close animation.
     */
    @Override
    public void onClick(View view) {
        if (view instanceof TextView) {
            if (view == finishButton) {
                String restoreType = restoreEnabled? "1":"0";
                eventReporter.onEventEditCompleteButtonClick(restoreType);
                if (restoreEnabled || ratioFlag > 0 || customRatio != null) {
                    startCropping();
                } else {
                    resetCropResult();
                    animatePreview(false);
                }
                setToolbarsVisible(false);
            }
            if (view == cancelButton) {
                String restoreType = restoreEnabled? "1":"0";
                eventReporter.onEventEditCancelButtonClick(restoreType);
                resetCropResult();
                animatePreview(false);
                setToolbarsVisible(false);
            }
            if (view == restoreButton) {
                // A disabled restore button still gets clicks routed here, so the flag is checked
                // again.
                if(!restoreEnabled){
                    //说明还原按钮此刻是灰色，不可点击
                    return;
                }
                eventReporter.logEditReductionClick();
                // Set before the programmatic check, so returning to the preset ratio is not
                // logged as a user choice.
                suppressCheckEvent = true;
                if (customRatio != null) {
                    cropImageView.setRatioPresets(customRatio);
                } else {
                    // Unlike applyRatioPreset, index 0 is also checked here, which selects the
                    // free button.
                    int ratioIndex = CropImage.getRatioIndex(ratioFlag);
                    int[] ratioValues = CropImage.getRatioValues(ratioFlag);
                    ((RadioButton) ratioGroup.findViewById(ratioButtonIds[ratioIndex])).setChecked(true);
                    cropImageView.setRatioPresets(ratioValues);
                }
            }
        }
        if (view instanceof ImageView) {
            if (view == rotateButton) {
                eventReporter.onEventEditInterButtonClick("rotate");
                // Rotates 90 degrees counter-clockwise, then swaps the checked ratio to its
                // transposed counterpart so the crop box keeps its shape on screen.
                cropImageView.rotateImage(-90, ratioFlag);
                syncRatioRadio(ratioGroup.getCheckedRadioButtonId());
            }
            if (view == flipButton) {
                eventReporter.onEventEditInterButtonClick("mirror");
                cropImageView.flipImageHorizontally();
            }
        }
    }

    private void resetCropResult() {
        ImageCropResult result = new ImageCropResult();
        result.isSelected = false;
        result.url = "";
    }

    /**
     * Maps the checked button to an aspect ratio and an analytics label; an id matching no button
     * leaves the ratio unchanged and logs an empty label. The suppress flag covers exactly one
     * call.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton radioButton = findViewById(checkedId);
        String ratioValue = "";
        if (radioButton == findViewById(R.id.rb_freecrop)) {
            cropImageView.setFixedAspectRatio(false);
            ratioValue = "freedom";
        }
        if (radioButton == findViewById(R.id.rb_1to1crop)) {
            cropImageView.setAspectRatio(1, 1);
            ratioValue = "1x1";
        }
        if (radioButton == findViewById(R.id.rb_3to2crop)) {
            cropImageView.setAspectRatio(3, 2);
            ratioValue = "3x2";
        }
        if (radioButton == findViewById(R.id.rb_2to3crop)) {
            cropImageView.setAspectRatio(2, 3);
            ratioValue = "2x3";
        }
        if (radioButton == findViewById(R.id.rb_4to3crop)) {
            cropImageView.setAspectRatio(4, 3);
            ratioValue = "4x3";
        }
        if (radioButton== findViewById(R.id.rb_3to4crop)) {
            cropImageView.setAspectRatio(3, 4);
            ratioValue = "3x4";
        }
        if (radioButton == findViewById(R.id.rb_16to9crop)) {
            cropImageView.setAspectRatio(16, 9);
            ratioValue = "16x9";
        }
        if (radioButton == findViewById(R.id.rb_9to16crop)) {
            cropImageView.setAspectRatio(9, 16);
            ratioValue = "9x16";
        }
        if(!suppressCheckEvent) {
            eventReporter.onEventEditInterButtonClick(ratioValue);
        }
        suppressCheckEvent = false;
    }

    /**
     * Swaps a landscape ratio with its portrait counterpart and back, but only if the counterpart
     * is allowed (flag 0 allows all). With ratioFlag 0x0C and 3:2 checked, bit 0x8 is set, so 2:3
     * gets checked without being logged.
     */
    private void syncRatioRadio(int checkedId) {
        RadioButton radioButton = (RadioButton)findViewById(checkedId);
        if (radioButton == findViewById(R.id.rb_3to2crop)) {
            if (ratioFlag == 0 || (ratioFlag & 0x8) > 0) {
                suppressCheckEvent = true;
                ((RadioButton) ratioGroup.findViewById(R.id.rb_2to3crop)).setChecked(true);
            }
        }
        if (radioButton == findViewById(R.id.rb_2to3crop)) {
            if (ratioFlag == 0 || (ratioFlag & 0x4) > 0) {
                suppressCheckEvent = true;
                ((RadioButton) ratioGroup.findViewById(R.id.rb_3to2crop)).setChecked(true);
            }
        }
        if (radioButton == findViewById(R.id.rb_4to3crop)) {
            if (ratioFlag == 0 || (ratioFlag & 0x20) > 0) {
                suppressCheckEvent = true;
                ((RadioButton) ratioGroup.findViewById(R.id.rb_3to4crop)).setChecked(true);
            }
        }
        if (radioButton == findViewById(R.id.rb_3to4crop)) {
            if (ratioFlag == 0 || (ratioFlag & 0x10) > 0) {
                suppressCheckEvent = true;
                ((RadioButton) ratioGroup.findViewById(R.id.rb_4to3crop)).setChecked(true);
            }
        }
        if (radioButton == findViewById(R.id.rb_16to9crop)) {
            if (ratioFlag == 0 || (ratioFlag & 0x80) > 0) {
                suppressCheckEvent = true;
                ((RadioButton) ratioGroup.findViewById(R.id.rb_9to16crop)).setChecked(true);
            }
        }
        if (radioButton == findViewById(R.id.rb_9to16crop)) {
            if (ratioFlag == 0 || (ratioFlag & 0x40) > 0) {
                suppressCheckEvent = true;
                ((RadioButton) ratioGroup.findViewById(R.id.rb_16to9crop)).setChecked(true);
            }
        }
    }

    /**
     * Does not call super, so back always goes through the cancelled close animation, and does
     * nothing once saving has started.
     */
    @Override
    public void onBackPressed() {
        if (saving) {
            return;
        }
        animatePreview(false);
    }

    /**
     * Drives the restore button from crop-state changes, except for the one change that a
     * programmatic preset caused.
     */
    @Override
    public void onCropEnabledChanged(boolean cropEnabled) {
        if (ignoreNextCrop) {
            ignoreNextCrop = false;
            return;
        }
        updateRestoreButton(cropEnabled);
    }

    @Override
    public void onCropStart() {
        ViewVisibilityUtils.setVisible(toolBar, false);
    }

    @Override
    public void onCropEnd() {
        ViewVisibilityUtils.setVisible(toolBar, true);
    }

    /**
     * Returns the rectangle that fits the bitmap inside the overlay margins, letterboxed on the
     * short side. For a 1000x1500 area and a 2000x1000 bitmap (ratio 2 > 0.667), the width stays
     * full and the height becomes 500, centred 250 above and below the area's middle.
     */
    private RectF computePreviewRect(int srcWidth, int srcHeight) {
        RectF r = new RectF();
        float cropViewWidth = ScreenUtils2.getScreenWidth(CropImageActivity.this);
        float cropViewHeight = getScreenHeight();
        r.top = CropOverlayView.topMargin;
        r.left = CropOverlayView.sideMargin;
        r.right = cropViewWidth - CropOverlayView.sideMargin;
        r.bottom = cropViewHeight - CropOverlayView.bottomMargin;
        float bitmapRatio = (float)srcWidth / (float)srcHeight;
        float windowRatio = r.width() / r.height();

        if (bitmapRatio > windowRatio) {
            r.top = CropOverlayView.topMargin + r.height() / 2f - r.width() / bitmapRatio / 2f;
            r.bottom = CropOverlayView.topMargin + r.height() / 2f + r.width() / bitmapRatio / 2f;
        } else if (bitmapRatio < windowRatio) {
            r.left = (cropViewWidth - r.height() * bitmapRatio) / 2f;
            r.right = (cropViewWidth + r.height() * bitmapRatio) / 2f;
        }
        return r;
    }

    /**
     * @return the screen height passed in the bundle if positive, otherwise the real screen height.
     */
    public float getScreenHeight() {
        if (screenHeight > 0) {
            return screenHeight;
        } else {
            return ScreenUtils2.getScreenHeight(CropImageActivity.this);
        }
    }

    /**
     * Enables the restore button only when cropping is active and the crop differs from the default.
     */
    private void updateRestoreButton(boolean cropEnabled) {
        if (restoreButton == null) {
            return;
        }
        if (cropEnabled && !cropImageView.isCropAtDefault()) {
            restoreButton.setEnabled(true);
            restoreButton.setAlpha(1f);
            restoreEnabled = true;
        }else{
            restoreButton.setEnabled(false);
            restoreButton.setAlpha(0.27f);
            restoreEnabled = false;
        }
    }

    /**
     * Toggles between the live crop view with its toolbar and the static preview image; INVISIBLE
     * rather than GONE keeps the layout stable during animations.
     */
    private void showPreviewView(boolean show) {
        if (show) {
            cropImageView.setVisibility(View.VISIBLE);
            previewImage.setVisibility(View.INVISIBLE);
            toolBar.setVisibility(View.VISIBLE);
        } else {
            cropImageView.setVisibility(View.INVISIBLE);
            previewImage.setVisibility(View.VISIBLE);
            toolBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Unlike showPreviewView, this leaves the preview image alone, so it is used just before a
     * close animation.
     */
    private void setToolbarsVisible(boolean visible) {
        ViewVisibilityUtils.setVisible(cropImageView, visible);
        ViewVisibilityUtils.setVisible(toolBar, visible);
    }

    /**
     * Guards against a second finish when several close paths fire, for example the animation end
     * and an exception.
     */
    private void finishIfAttached() {
        if (isFinishing()) {
            return;
        }
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // For fromPageType 2, releaseResources is skipped.
        if (fromPageType != 2) {
            releaseResources();
        }
    }
    /**
     * Sets the app class loader, taken from BadParcelableCrashOptimizer's context, on the extras
     * bundle before it is read; when that context is null, the bundle is returned as is.
     */
    public static Bundle getCropExtraBundle(Intent intent, String key) {
        Bundle bundle = intent.getBundleExtra(key);
        Context context = BadParcelableCrashOptimizer.getContext();
        if (bundle != null && context != null) {
            bundle.setClassLoader(context.getClassLoader());
        }
        return bundle;
    }

    /**
     * Stops the activity through detachSetImageListener, then on API 21 and above, and when
     * EnterTransitionCrashOptimizer has a context, dispatches one pre-draw pass by hand, ignoring
     * anything it throws.
     */
    public static void flushPreDraw(CropImageActivity activity) {
        activity.detachSetImageListener();
        // 手动分发 onPreDraw，内部异常直接忽略
        if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                ((Activity) activity).getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
            } catch (Throwable ignored) {
            }
        }
    }

    private void releaseResources() {
    }

    @Override
    public void onStop() {
        // The super.onStop call happens inside flushPreDraw via detachSetImageListener, so
        // removing that path would skip the framework's stop handling.
        flushPreDraw(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
