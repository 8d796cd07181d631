/*
 * Runs a full-screen image crop screen with a fixed 23:10 ratio. It takes a bitmap left in
 * PreviewHolder, or decodes a uri through Fresco, and shows it in a CropImageView. It saves the
 * crop and returns its uri as the activity result. When a preview rectangle is supplied, a
 * PreviewAnimator moves a matrix-scaled ImageView from that rectangle to the crop area on entry,
 * and from the crop area back out on exit, while setCropViewVisible swaps the two views. Most
 * methods first call PatchProxy.proxy and return at once, or return its result, when it reports
 * isSupported.
 */
package com.bytedance.lifeservice.crm.mediachooser.image.imagecrop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.mediachooser.R;
import com.bytedance.lifeservice.crm.mediachooser.image.ImageConfig;
import com.bytedance.lifeservice.crm.mediachooser.image.imagecrop.animation.PreviewAnimator;
import com.bytedance.lifeservice.crm.mediachooser.image.imagecrop.screen.MainHandler;
import com.bytedance.lifeservice.crm.mediachooser.image.imagecrop.screen.ScreenUtils2;
import com.bytedance.lifeservice.crm.mediachooser.image.imagecropapi.result.ImageCropResult;
import com.bytedance.lifeservice.crm.mediachooser.utils.ConcaveScreenUtils;
import com.bytedance.sysoptimizer.BadParcelableCrashOptimizer;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Acts as its own click, crop-complete, crop-gesture and image-uri listener; initViews registers
 * most of these, and onStart registers the uri listener.
 */
public class FixedCropImageActivity extends Activity implements View.OnClickListener, CropImageView.OnCropImageCompleteListener, CropImageView.OnCropingListener, CropImageView.OnSetImageUriCompleteListener {
    /**
     * Passed to the PatchProxy.proxy calls of this class, static methods included; each anonymous
     * and nested class declares its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private CropImageOptions cropOptions; // 裁剪选项
    private CropImageView cropImageView; // 裁剪视图
    private boolean cropRequested; // 请求结束裁剪
    private Bitmap sourceBitmap; // 源图
    private RectF previewRect; // 预览区域
    private ImageView previewImage; // 预览图片
    /**
     * Map bitmap pixels to screen coordinates at the start and end of a PreviewAnimator run;
     * animateToResult resets and refills both, so they are reused between the entry and exit
     * animations.
     */
    private Matrix startMatrix = new Matrix();
    private Matrix endMatrix = new Matrix();
    private float screenHeight = -1; // 屏幕高度
    private ViewGroup scrollToolBar; // 选项按钮群
    private PreviewAnimator previewAnimator; // 预览动画
    private Button finishButton;
    private Button cancelButton;
    private FrameLayout toolBar;
    private ProgressBar loadingProgress;
    /**
     * Holds the retry state (target size and divisor) across failed decodes; it stays null unless
     * the uri path in onCreate ran.
     */
    private DownsampleRetryCallback loadCallback = null;
    private Uri sourceUri;
    /**
     * Moves pipeline callbacks, view updates and the failure dialog onto the main thread.
     */
    private MainHandler uiHandler = new MainHandler(this);
    /**
     * Read from the launch bundle before initViews; it selects the overlay configuration and the
     * 112dp or 147dp bottom margin.
     */
    private boolean banMaskEnabled = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5556).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.mediachooser.image.imagecrop.FixedCropImageActivity", "onCreate", true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Must run before initViews, which passes banMaskEnabled to configureOverlay.
        readBanMaskFlag();
        initViews();
        // CropOverlayView margins are static, so every instance shares them, and they must be set
        // before computeCropRect reads them during the entry animation.
        if (banMaskEnabled) {
            CropOverlayView.bottomMargin = (int) ScreenUtils2.dp2px(this, 112f);
        } else {
            CropOverlayView.bottomMargin = (int) ScreenUtils2.dp2px(this, 147f);
        }
        // Only a notch type of 1 moves the top margin; otherwise topMargin keeps whatever static
        // value it already holds.
        if (ConcaveScreenUtils.getNotchType(this) == 1) {
            CropOverlayView.topMargin = (int) ScreenUtils2.dp2px(this, ConcaveScreenUtils.getNotchHeight(this)) + 50;
        }
        Intent intent = getIntent();
        Bundle bundle = null;
        if (intent != null) {
            // The bundle supplies an optional screen height override, the source uri and the rect
            // the preview image occupied before this screen opened.
            bundle = getSafeBundleExtra(getIntent(), "CROP_IMAGE_EXTRA_BUNDLE");
        }
        if (bundle != null) {
            screenHeight = bundle.getFloat("screenHeight", -1);
            sourceUri = bundle.getParcelable("CROP_IMAGE_EXTRA_SOURCE");
            previewRect = bundle.getParcelable("PREVIEW_IMAGE_RECT");
        }

        // A usable bitmap in PreviewHolder takes priority over the uri; if creating a bitmap from
        // it throws, sourceBitmap stays null and the uri branch below runs instead.
        Bitmap holderBitmap = PreviewHolder.getBitmap();
        if (holderBitmap != null && !holderBitmap.isRecycled()) {
            try {
                sourceBitmap = Bitmap.createBitmap(holderBitmap);
            } catch (Throwable ex) {
                sourceBitmap = null;
            }
        }

        // Built here so startCrop can read its compress format, quality and request-size options
        // later.
        initCropOptions();

        // Three start paths: an existing bitmap is shown (animated from previewRect when known);
        // no bitmap and no uri leaves only the empty preview; otherwise the uri is decoded
        // asynchronously.
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            // Posted so the crop view gets the bitmap on a later main-thread turn; the 23:10 ratio
            // and max scale 3 are reapplied each time a new bitmap is set.
            cropImageView.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5541).isSupported) {
                        return;
                    }
                    cropImageView.setImageBitmap(sourceBitmap);
                    cropImageView.setAspectRatio(23, 10);
                    cropImageView.setMaxScale(3);
                }
            });
            previewImage.setImageBitmap(sourceBitmap);
            if (previewRect != null) {
                animatePreviewToCrop();
            } else {
                setCropViewVisible(true);
            }
        } else if (sourceUri == null) {
            setCropViewVisible(false);
        } else {
            cropImageView.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5542).isSupported) {
                        return;
                    }
                    // Decode size is the screen size times ImageConfig.getDecodeScale. Only this
                    // first request forces a static image; retries from DownsampleRetryCallback
                    // pass no decode options.
                    loadCallback = new DownsampleRetryCallback(FixedCropImageActivity.this, sourceUri);
                    loadCallback.targetWidth = (int) (ScreenUtils2.getScreenWidth(FixedCropImageActivity.this) * ImageConfig.getDecodeScale());
                    loadCallback.targetHeight = (int) (ScreenUtils2.getScreenHeight(FixedCropImageActivity.this) * ImageConfig.getDecodeScale());
                    ImageDecodeOptions decodeOptions = ImageDecodeOptions.newBuilder().setForceStaticImage(true).build();
                    loadDecodedBitmap(sourceUri, loadCallback.targetWidth, loadCallback.targetHeight, loadCallback, decodeOptions);
                    // The progress bar stays visible until showCroppedBitmap hides it.
                    loadingProgress.setVisibility(View.VISIBLE);
                }
            });
        }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.mediachooser.image.imagecrop.FixedCropImageActivity", "onCreate", false);
    }

    /**
     * Reads ban_mask_for_new_mine_tab from CROP_IMAGE_EXTRA_BUNDLE through getExtras, without the
     * class-loader step used in onCreate; a missing intent, extras, bundle or key leaves the flag
     * false.
     */
    private void readBanMaskFlag() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5574).isSupported) {
            return;
        }
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Bundle data = intent.getExtras();
        if (data == null) {
            return;
        }
        Bundle bundle = data.getBundle("CROP_IMAGE_EXTRA_BUNDLE");
        if (bundle != null) {
            banMaskEnabled = bundle.getBoolean("ban_mask_for_new_mine_tab");
        }
    }

    /**
     * Receives decode results for the uri path and, on failure, retries at half the previous
     * target size. scaleDivisor starts at 1 and doubles per retry, and the failure dialog appears
     * once it exceeds maxScaleDivisor (8). Traced: divisors 1, 2, 4 and 8 each allow a retry, so
     * requests run at the full size and at 1/2, 1/4, 1/8 and 1/16 of it, and a fifth failure ends
     * loading. The activity and uri are held weakly, so a pending request does not keep them
     * reachable.
     */
    private static class DownsampleRetryCallback implements BitmapCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Set by onCreate before the first request; a non-positive size stops retries without
         * showing the dialog.
         */
        int targetWidth = -1;
        int targetHeight = -1;
        final int maxScaleDivisor = 8;
        int scaleDivisor = 1;
        final int initialDivisor = 2;
        private WeakReference<FixedCropImageActivity> activityRef;
        private WeakReference<Uri> uriRef;

        public DownsampleRetryCallback(FixedCropImageActivity activity, Uri sourceUri) {
            activityRef = new WeakReference<>(activity);
            uriRef = new WeakReference<>(sourceUri);
        }

        @Override
        public void onSuccess(Bitmap bitmap) {
            if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 5553).isSupported) {
                return;
            }
            if (activityRef == null) return;
            FixedCropImageActivity activity = activityRef.get();
            // Results for an activity that has been collected or is finishing are dropped.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // May run on the thread that delivered the decode; showCroppedBitmap posts to the main
            // thread itself.
            activity.showCroppedBitmap(bitmap);
        }

        @Override
        public void onFailure(Throwable throwable) {
            if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 5552).isSupported) {
                return;
            }
            if (activityRef == null) return;
            FixedCropImageActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // The preview is shown for any failure, before the retry conditions are checked.
            activity.uiHandler.post(() -> activity.setCropViewVisible(false));
            if (uriRef == null) return;
            Uri sourceUri = uriRef.get();
            if (sourceUri == null) return;
            if (targetWidth <= 0 || targetHeight <= 0) {
                return;
            }
            if (scaleDivisor > maxScaleDivisor) {
                activity.postLoadFailedDialog();
                return;
            }
            // retry with half the decode size
            targetWidth /= 2;
            // Integer division halves the size, for example 1080x2340 becomes 540x1170, then
            // 270x585.
            targetHeight /= 2;
            scaleDivisor *= 2;
            // Reuses this callback, so the halved size and the doubled divisor carry into the next
            // failure.
            loadDecodedBitmap(sourceUri, targetWidth, targetHeight, this, null);
        }
    }

    /**
     * Callable from pipeline callbacks, because the dialog is built later on the main thread via
     * uiHandler.
     */
    void postLoadFailedDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5573).isSupported) {
            return;
        }
        uiHandler.post(() -> showLoadFailedDialog());
    }

    private void showLoadFailedDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5560).isSupported) {
            return;
        }
        // The post may run after finishing has begun, so a finishing activity gets no dialog.
        if (isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("图片加载失败");
        // Not cancelable, so the positive button, which finishes the activity, is the only way
        // out.
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 5543).isSupported) {
                    return;
                }
                FixedCropImageActivity.this.finish();
            }
        });

        builder.show();
    }

    /**
     * Applies a bitmap decoded on the uri path, on the main thread. It does not assign
     * sourceBitmap, so a later animateToResult on this path finishes at once without animating.
     */
    private void showCroppedBitmap(final Bitmap croppedBitmap) {
        if (PatchProxy.proxy(new Object[]{croppedBitmap}, this, changeQuickRedirect, false, 5571).isSupported) {
            return;
        }
        if (cropImageView != null) {
            uiHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5544).isSupported) {
                        return;
                    }
                    loadingProgress.setVisibility(View.GONE);
                    // A null or recycled bitmap counts as a load failure: the preview stays and
                    // the dialog is shown.
                    if (croppedBitmap == null || croppedBitmap.isRecycled()) {
                        setCropViewVisible(false);
                        postLoadFailedDialog();
                    } else {
                        cropImageView.setImageBitmap(croppedBitmap);
                        cropImageView.setAspectRatio(23, 10);
                        cropImageView.setMaxScale(3);
                        setCropViewVisible(true);
                    }
                }
            });
        }
    }

    private int getLayoutId() {
        return R.layout.fixed_crop_image_activity;
    }

    /**
     * The uri-complete listener is not set here; onStart registers it. The overlay is configured
     * with banMaskEnabled, reset and left disabled.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5559).isSupported) {
            return;
        }
        loadingProgress = findViewById(R.id.loading_progress);
        toolBar = findViewById(R.id.tool_bar);
        cropImageView = findViewById(R.id.cropImageView);
        cropImageView.setOnCropImageCompleteListener(this);
        cropImageView.setOnCropingListener(this);
        finishButton = findViewById(R.id.bt_finish_crop);
        finishButton.setOnClickListener(this);
        cancelButton = findViewById(R.id.bt_cancel_crop);
        cancelButton.setOnClickListener(this);
        previewImage = findViewById(R.id.previewImage);
        // The MATRIX scale type lets PreviewAnimator place the bitmap through startMatrix and
        // endMatrix.
        previewImage.setScaleType(ImageView.ScaleType.MATRIX);
        scrollToolBar = findViewById(R.id.scroll_tool_bar);

        cropImageView.configureOverlay(true, banMaskEnabled, 42.0f);
        cropImageView.resetCropWindow();
        cropImageView.setCropOverlayViewEnabled(false);
        layoutToolBarChildren();
    }

    /**
     * Spaces toolbar children after they are attached: the bar is hidden, then a posted task sets
     * the margins and shows it again. gap = (screenWidth - 1dp - 6.4 × 35dp) / 8; at density 3 on
     * a 1080px screen this is (1080 - 3 - 672) / 8 = 50.6, truncated to 50px. Each child's params
     * are cast to LinearLayout.LayoutParams, so each must sit in a LinearLayout-based parent.
     */
    private void layoutToolBarChildren() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5575).isSupported) {
            return;
        }
        if (scrollToolBar == null) return;
        scrollToolBar.setVisibility(View.INVISIBLE);
        scrollToolBar.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5545).isSupported) {
                    return;
                }
                int childCount = scrollToolBar.getChildCount();
                float childWidth = ScreenUtils2.dp2px(FixedCropImageActivity.this, 35);
                float spaceWidth = ScreenUtils2.dp2px(FixedCropImageActivity.this, 1);
                float gap = (ScreenUtils2.getScreenWidth(FixedCropImageActivity.this) - spaceWidth - 6.4f * childWidth) / 8f;
                for (int i = 0; i < childCount; ++i) {
                    View child = scrollToolBar.getChildAt(i);
                    // Image buttons, radio buttons and any other direct child get the gap as left
                    // margin; a RadioGroup instead spreads it over its own buttons, and its last
                    // button also gets an equal right margin.
                    if (child instanceof ImageView || child instanceof RadioButton) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) child.getLayoutParams();
                        layoutParams.leftMargin = (int) gap;
                        child.setLayoutParams(layoutParams);
                    } else if (child instanceof RadioGroup) {
                        RadioGroup radioGroup = (RadioGroup) child;
                        int size = radioGroup.getChildCount();
                        for (int j = 0; j < size; ++j) {
                            View radioButton = radioGroup.getChildAt(j);
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) radioButton.getLayoutParams();
                            layoutParams.leftMargin = (int) gap;
                            if (j == size - 1) {
                                layoutParams.rightMargin = layoutParams.leftMargin;
                            }
                            radioButton.setLayoutParams(layoutParams);
                        }
                    } else {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) child.getLayoutParams();
                        layoutParams.leftMargin = (int) gap;
                        child.setLayoutParams(layoutParams);
                    }
                }
                scrollToolBar.requestLayout();
                scrollToolBar.setVisibility(View.VISIBLE);
            }
        });
    }

    // 预览图动画至裁剪区域
    private void animatePreviewToCrop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5565).isSupported) {
            return;
        }
        // The start matrix scales the bitmap uniformly by the preview rect's width and moves it to
        // the rect's top-left; the end matrix does the same for the rect from computeCropRect. A
        // zero bitmap width becomes 0.01 in sx. Any exception skips the animation and leaves the
        // preview visible without the crop view.
        try {
            startMatrix = new Matrix();
            float sx = previewRect.width() / (sourceBitmap.getWidth() == 0 ? 0.01f : sourceBitmap.getWidth());
            startMatrix.postScale(sx, sx, 0, 0);
            startMatrix.postTranslate(previewRect.left, previewRect.top);

            // Example with overlay bounds 40..1040 horizontally and 100..1520 vertically and a
            // 2000x1000 bitmap: the fitted rect is 1000x500 at (40, 560), so ex = 1000 / 2000 =
            // 0.5.
            RectF endRect = computeCropRect(sourceBitmap.getWidth(), sourceBitmap.getHeight());
            float ex = endRect.width() / sourceBitmap.getWidth();
            endMatrix.postScale(ex, ex, 0, 0);
            endMatrix.postTranslate(endRect.left, endRect.top);

            previewAnimator = new PreviewAnimator(previewImage, startMatrix, endMatrix);
            previewAnimator.addListener(new AnimatorListenerAdapter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5546).isSupported) {
                        return;
                    }
                    super.onAnimationEnd(animation);
                    // The crop view appears only after the image has reached the spot where the
                    // crop view draws it.
                    setCropViewVisible(true);
                }
            });
            previewAnimator.start();
        } catch (Exception ex) {
            setCropViewVisible(false);
        }
    }

    // 裁剪结果动画到预览
    private void animateToResult(boolean clippingResult) {
        if (PatchProxy.proxy(new Object[]{new Byte(clippingResult ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 5578).isSupported) {
            return;
        }
        // Plays the exit animation and finishes when it ends. With clippingResult true, the image
        // moves from the crop overlay to a full-width or PreviewHolder rect; with false, the shown
        // image moves back to previewRect. A missing view, bitmap or rect, a null crop rect or any
        // exception finishes at once.
        try {
            // While any animation (entry or exit) is running, repeated taps or back presses return
            // without acting.
            if (previewAnimator != null && previewAnimator.isStarted()) {
                return;
            }
            if (cropImageView == null || sourceBitmap == null || sourceBitmap.isRecycled() || previewRect == null) {
                finishSafely();
                return;
            }
            // On cancel, a crop view rotated by 90 or 270 degrees finishes without animating,
            // because the matrices only scale and translate.
            if (!clippingResult && cropImageView.getRotatedDegrees() % 180 != 0) {
                finishSafely();
                return;
            }

            float height = getScreenHeight();
            float width = ScreenUtils2.getScreenWidth(this);

            // When saving, sourceBitmap is by now the cropped bitmap from onCropImageComplete, so
            // it is scaled onto the overlay rect; on cancel the whole image rect is used.
            RectF cropRect = clippingResult ? cropImageView.getCropOverlayRect() : cropImageView.getImageRect();

            if (cropRect == null) {
                finishSafely();
                return;
            }

            startMatrix.reset();
            float sx = cropRect.width() / sourceBitmap.getWidth();
            startMatrix.postScale(sx, sx, 0, 0);
            startMatrix.postTranslate(cropRect.left, cropRect.top);

            RectF endRect = new RectF();
            float bitmapRatio = (float) sourceBitmap.getWidth() / sourceBitmap.getHeight();
            float screenRatio = width / height;
            if (clippingResult) {
                // Example on a 1080x1920 screen (ratio 0.5625) with a 2300x1000 crop (ratio 2.3):
                // the else branch gives a 1080-wide rect 469.6 tall, spanning 725.2 to 1194.8
                // vertically.
                if (bitmapRatio < screenRatio) {
                    // image narrower than the screen
                    RectF initRect = PreviewHolder.getRect();
                    // An image narrower than the screen goes to PreviewHolder's rect when one is
                    // set, otherwise to a full-width rect pinned to the top.
                    if (initRect != null) {
                        endRect.set(initRect);
                    } else {
                        endRect.left = 0;
                        endRect.right = width;
                        endRect.top = 0;
                        endRect.bottom = endRect.width() / bitmapRatio;
                    }
                } else {
                    // width full screen
                    endRect.left = 0;
                    endRect.right = width;
                    float wh = endRect.width() / bitmapRatio;
                    endRect.top = height / 2f - wh / 2f;
                    endRect.bottom = height / 2f + wh / 2f;
                }
            } else
                endRect.set(previewRect);
            float ex = endRect.width() / sourceBitmap.getWidth();
            endMatrix.reset();
            endMatrix.postScale(ex, ex, 0, 0);
            endMatrix.postTranslate(endRect.left, endRect.top);

            // The animator is reused between entry and exit; its old listeners are removed, so the
            // entry listener cannot show the crop view again.
            if (previewAnimator == null) {
                previewAnimator = new PreviewAnimator(previewImage, startMatrix, endMatrix);
            }

            previewAnimator.removeAllListeners();
            previewAnimator.setStartMatrix(startMatrix);
            previewAnimator.setEndMatrix(endMatrix);


            previewAnimator.addListener(new AnimatorListenerAdapter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5548).isSupported) {
                        return;
                    }
                    super.onAnimationEnd(animation);
                    finishSafely();
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5547).isSupported) {
                        return;
                    }
                    super.onAnimationStart(animation);
                    // Hiding the crop view as the animation starts leaves only the moving preview
                    // image on screen.
                    setCropViewVisible(false);
                }
            });
            previewAnimator.start();
        } catch (Exception ex) {
            finishSafely();
        }
    }

    private void initCropOptions() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5561).isSupported) {
            return;
        }
        // Built only once, with guidelines on and zero crop padding, then validated.
        if (cropOptions == null) {
            cropOptions = new CropImageOptions();
            cropOptions.guidelines = CropImageView.Guidelines.ON;
            cropOptions.cropPaddingRatio = 0;
            cropOptions.validate();
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5557).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.mediachooser.image.imagecrop.FixedCropImageActivity", "onStart", true);
        super.onStart();
        // Cleared in unregisterImageUriListener, which onStop reaches through releaseActivity.
        cropImageView.setOnSetImageUriCompleteListener(this);
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.mediachooser.image.imagecrop.FixedCropImageActivity", "onStart", false);
    }

    public void unregisterImageUriListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5579).isSupported) {
            return;
        }
        // The only place where this activity's onStop reaches the superclass, via onStop,
        // releaseActivity and this method.
        super.onStop();
        cropImageView.setOnSetImageUriCompleteListener(null);
    }

    @Override
    public void onCropEnabledChanged(boolean inProgress) {

    }

    @Override
    public void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {
        if (PatchProxy.proxy(new Object[]{view, uri, error}, this, changeQuickRedirect, false, 5590).isSupported) {
            return;
        }
        // A successful uri load shows the crop view; an error leaves only the preview image.
        if (error == null) {
            setCropViewVisible(true);
        } else {
            setCropViewVisible(false);
        }
    }


    @Override
    public void onCropImageComplete(CropImageView view, final CropImageView.CropImageResult result) {
        if (PatchProxy.proxy(new Object[]{view, result}, this, changeQuickRedirect, false, 5567).isSupported) {
            return;
        }
        // A result without a uri is dropped; the screen stays open with its controls enabled again.
        if (result.getUri() == null) {
            cropRequested = false;
            setCropControlsEnabled(true);
            return;
        }
        if (result != null && result.getUri() != null) {
            // The cropped bitmap goes into PreviewHolder and replaces sourceBitmap, so
            // animateToResult scales it from the overlay rect. When the screen started from a uri,
            // sourceBitmap is still null here, and finishWithResult is called at once without
            // swapping in the new bitmap.
            PreviewHolder.setBitmap(result.getBitmap());
            final ImageCropResult mediaItem = new ImageCropResult();
            mediaItem.isSelected = true;
            mediaItem.url = result.getUri().getPath();
            if (sourceBitmap == null || result.getBitmap() == null || result.getBitmap().isRecycled()) {
                finishWithResult(result.getUri(), result.getError());
                return;
            }
            previewImage.setImageBitmap(result.getBitmap());
            sourceBitmap = result.getBitmap();

            if (sourceBitmap == null) {
                finishWithResult(result.getUri(), result.getError());
                return;
            }

            previewImage.setImageBitmap(result.getBitmap());
            sourceBitmap = result.getBitmap();
            PreviewHolder.setBitmap(sourceBitmap);

            // Finishing is deferred to a later main-thread turn, after the preview image has taken
            // the new bitmap.
            previewImage.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5549).isSupported) {
                        return;
                    }
                    finishWithResult(result.getUri(), result.getError());
                }
            });

        }
    }

    public void finishWithResult(Uri imageUri, Exception error) {
        if (PatchProxy.proxy(new Object[]{imageUri, error}, this, changeQuickRedirect, false, 5566).isSupported) {
            return;
        }
        // Any error gives result code 204 instead of RESULT_OK; the result is set before the
        // animation, so it is in place when finish runs at its end.
        int resultCode = (error == null ? RESULT_OK : 204);
        setResult(resultCode, buildResultIntent(imageUri));
        animateToResult(true);
    }


    public Intent buildResultIntent(Uri uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 5582);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        // All extras of the launching intent are copied, so the caller gets its own bundle back
        // with CROP_IMAGE_EXTRA_RESULT added.
        Intent resultIntent = new Intent();
        Intent previousIntent = getIntent();
        resultIntent.putExtras(previousIntent);
        resultIntent.putExtra("CROP_IMAGE_EXTRA_RESULT", uri);
        return resultIntent;
    }

    public Uri createCropOutputUri() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5572);
        if (proxyResult.isSupported) {
            return (Uri) proxyResult.result;
        }
        Uri uri;
        try {
            // Creates a uniquely named ttcropped*.jpg in the app's external imagecut directory; if
            // getExternalFilesDir returns null, File.createTempFile uses the default temp
            // directory. An IOException makes the method return null.
            File file = File.createTempFile("ttcropped", ".jpg", getExternalFilesDir("imagecut"));
            uri = Uri.fromFile(file);
        } catch (IOException exception) {
            uri = null;
        }
        return uri;
    }

    public void startCrop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5570).isSupported) {
            return;
        }
        // Set before the save starts, so onBackPressed ignores back until a uri-less result clears
        // it or the screen finishes.
        cropRequested = true;
        // The save runs asynchronously with a 400x400 requested size, and its outcome returns
        // through onCropImageComplete.
        Uri uri = createCropOutputUri();
        // 裁剪完成 请求保存图片
        cropImageView.saveCroppedImageAsync(uri, cropOptions.outputCompressFormat,
                cropOptions.outputCompressQuality,
                400, 400, cropOptions.outputRequestSizeOptions);
    }


    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5577).isSupported) {
            return;
        }
        // Both buttons disable the crop view and toolbar until the screen finishes or a uri-less
        // crop result enables them again.
        if (v instanceof Button) {
            if (v == finishButton) {
                startCrop();
                setCropControlsEnabled(false);
            }
            if (v == cancelButton) {
                // Cancel sets no result, so the activity returns RESULT_CANCELED unless a result
                // was set earlier.
                reportCancelled();
                animateToResult(false);
                setCropControlsEnabled(false);
            }
        }
    }

    private void reportCancelled() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5580).isSupported) {
            return;
        }
        ImageCropResult mediaItem = new ImageCropResult();
        mediaItem.isSelected = false;
        mediaItem.url = "";
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5569).isSupported) {
            return;
        }
        // super.onBackPressed is never called: back only starts the cancel animation, and it is
        // ignored while a save is pending.
        if (!cropRequested) {
            animateToResult(false);
        }
    }

    /**
     * Disables the toolbar for the length of a crop gesture reported by CropImageView; onCropEnd
     * enables it again.
     */
    @Override
    public void onCropStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5563).isSupported) {
            return;
        }
        ViewStateUtils.setEnabled(toolBar, false);
    }

    @Override
    public void onCropEnd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5568).isSupported) {
            return;
        }
        ViewStateUtils.setEnabled(toolBar, true);
    }

    private RectF computeCropRect(int sourceWidth, int sourceHeight) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(sourceWidth), new Integer(sourceHeight)}, this, changeQuickRedirect, false, 5562);
        if (proxyResult.isSupported) {
            return (RectF) proxyResult.result;
        }
        // Fits a bitmap of the given size inside the area bounded by the static CropOverlayView
        // margins, keeping its aspect ratio. A wider image keeps the full margin-to-margin width
        // and is centered vertically between the margins; a taller one keeps the full height and
        // is centered on the screen width. Equal aspects return the margin rectangle unchanged.
        RectF result = new RectF();
        float screenWidth = ScreenUtils2.getScreenWidth(this);
        float screenHeight = getScreenHeight();
        result.top = CropOverlayView.topMargin;
        result.left = CropOverlayView.sideMargin;
        result.right = screenWidth - CropOverlayView.sideMargin;
        result.bottom = screenHeight - CropOverlayView.bottomMargin;
        float sourceAspect = (float) sourceWidth / sourceHeight;
        float rectAspect = result.width() / result.height();
        if (sourceAspect > rectAspect) {
            // scaled W centered
            float height = result.width() / sourceAspect;
            float halfRectHeight = result.height() / 2;
            result.top = CropOverlayView.topMargin + halfRectHeight - height / 2;
            result.bottom = CropOverlayView.topMargin + halfRectHeight + height / 2;
        } else if (sourceAspect < rectAspect) {
            // scaled H centered
            float width = result.height() * sourceAspect;
            result.left = (screenWidth - width) / 2;
            result.right = (screenWidth + width) / 2;
        }
        return result;
    }

    public float getScreenHeight() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5558);
        if (proxyResult.isSupported) {
            return (float) proxyResult.result;
        }
        // A positive height from the launch bundle wins; the default -1 falls back to the device
        // screen height.
        if (screenHeight > 0) {
            return screenHeight;
        }
        return ScreenUtils2.getScreenHeight(this);
    }

    private void setCropViewVisible(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 5583).isSupported) {
            return;
        }
        // Exactly one of the crop view and the preview image is visible, and the toolbar follows
        // the crop view.
        if (enabled) {
            cropImageView.setVisibility(View.VISIBLE);
            previewImage.setVisibility(View.INVISIBLE);
            toolBar.setVisibility(View.VISIBLE);
        } else {
            cropImageView.setVisibility(View.INVISIBLE);
            previewImage.setVisibility(View.VISIBLE);
            toolBar.setVisibility(View.INVISIBLE);
        }
    }

    private void setCropControlsEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 5584).isSupported) {
            return;
        }
        ViewStateUtils.setEnabled(cropImageView, enabled);
        ViewStateUtils.setEnabled(toolBar, enabled);
    }

    private void finishSafely() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5587).isSupported) {
            return;
        }
        // Animation ends, errors and load paths can all reach here, so an already finishing
        // activity is not finished again.
        if (isFinishing()) return;
        finish();
    }

    public static void loadDecodedBitmap(final Uri uri, int width, int height,
                                         final BitmapCallback callback, ImageDecodeOptions decodeOptions) {
        if (PatchProxy.proxy(new Object[]{uri, new Integer(width), new Integer(height), callback, decodeOptions}, null, changeQuickRedirect, true, 5589).isSupported) {
            return;
        }
        // Builds a Fresco request, resized only when both dimensions are positive and given decode
        // options only when they are non-null. With a callback, the decoded image is fetched and
        // the callback runs on whichever thread completes it (CallerThreadExecutor); without one,
        // the image is only prefetched to the disk cache.
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        if (width > 0 && height > 0) {
            builder.setResizeOptions(new ResizeOptions(width, height));
        }

        final ImageRequest request = decodeOptions == null
                ? builder.build()
                : builder.setImageDecodeOptions(decodeOptions).build();

        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        if (callback != null) {
            DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(request, null);
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onNewResultImpl(@Nullable Bitmap bitmap) {
                    if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 5551).isSupported) {
                        return;
                    }
                    // The pipeline's bitmap is valid only during this callback, so a copy is
                    // passed on; a null copy is reported as a failure with no cause.
                    Bitmap copy = copyBitmap(bitmap);
                    if (copy != null) {
                        callback.onSuccess(copy);
                    } else {
                        callback.onFailure(null);
                    }
                }

                @Override
                public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    if (PatchProxy.proxy(new Object[]{dataSource}, this, changeQuickRedirect, false, 5550).isSupported) {
                        return;
                    }
                    if (dataSource != null) {
                        // The cause may be null; DownsampleRetryCallback.onFailure does not read
                        // it.
                        callback.onFailure(dataSource.getFailureCause());
                    } else {
                        callback.onFailure(null);
                    }
                }
            }, CallerThreadExecutor.getInstance());
        } else {
            imagePipeline.prefetchToDiskCache(request, null);
        }
    }

    @Nullable
    public static Bitmap copyBitmap(@Nullable Bitmap bm) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bm}, null, changeQuickRedirect, true, 5585);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        // Null, recycled or zero-sized input returns null. Otherwise the pixels are drawn into a
        // new bitmap of the same size and config; if that throws, for example on running out of
        // memory, the original bitmap is returned instead.
        if (bm == null || bm.isRecycled()) {
            return null;
        }
        if (bm.getWidth() <= 0 || bm.getHeight() <= 0) {
            return null;
        }
        try {
            Bitmap bitmap = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), bm.getConfig());
            new Canvas(bitmap).drawBitmap(bm, 0, 0, null);
            return bitmap;
        } catch (Throwable e) {
            return bm;
        }
    }

    public static Bundle getSafeBundleExtra(Intent intent, String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent, name}, null, changeQuickRedirect, true, 5554);
        if (proxyResult.isSupported) {
            return (Bundle) proxyResult.result;
        }
        // The intent must be non-null. When both the bundle and the context from
        // BadParcelableCrashOptimizer exist, the bundle gets that context's class loader before
        // onCreate reads its Uri and RectF.
        Bundle bundle = intent.getBundleExtra(name);
        Context context = BadParcelableCrashOptimizer.getContext();
        if (bundle != null && context != null) {
            bundle.setClassLoader(context.getClassLoader());
        }
        return bundle;
    }

    public static void releaseActivity(final FixedCropImageActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 5591).isSupported) {
            return;
        }
        // Runs first and also reaches super.onStop. Then, when EnterTransitionCrashOptimizer
        // returns a context on Lollipop or later, a pre-draw pass is dispatched on the decor view
        // and any throwable is ignored.
        activity.unregisterImageUriListener();

        Context context = EnterTransitionCrashOptimizer.getContext();
        if (context != null) {
            Activity baseActivity = (Activity) activity;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    baseActivity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
                } catch (Throwable ignore) {
                }
            }
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5586).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.mediachooser.image.imagecrop.FixedCropImageActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.mediachooser.image.imagecrop.FixedCropImageActivity", "onResume", false);
    }


    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5555).isSupported) {
            return;
        }
        // onStop delegates entirely to releaseActivity, which also performs the superclass onStop.
        releaseActivity(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5581).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.mediachooser.image.imagecrop.FixedCropImageActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
