/*
 * Runs a camera screen that captures one photo of an identity card side, a handheld card, a
 * passport page or a selfie, or accepts an image picked from the album, and hands it back to the
 * caller as a cached image plus an activity result. The nested launcher builds the start intent.
 * initViews reads that intent's extras to choose the camera, orientation, mask artwork, texts and
 * the optional album and switcher buttons. A shutter tap goes through MyPreview.takePicture to
 * onPictureTaken, which decodes, rotates and crops the bitmap on a background thread, stores it in
 * CertImageCache under the card position, then sets the result and finishes on the UI thread. The
 * portrait, selfie, hideMask and cardPosition fields are set in initViews and later steer layout,
 * cropping and the cache key; takingPhoto and powerState carry shutter and flash state across
 * clicks and lifecycle calls.
 */
package com.ss.android.bytedcert.ocr;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;
import com.ss.android.bytedcert.R;
import com.ss.android.bytedcert.base.BytedCertSdkAbsActivity;
import com.ss.android.bytedcert.cache.CertImageCache;
import com.ss.android.bytedcert.callback.PermissionCallbacks;
import com.ss.android.bytedcert.config.ThemeConfig;
import com.ss.android.bytedcert.manager.BytedCertManager;
import com.ss.android.bytedcert.model.BitmapExifHolder;
import com.ss.android.bytedcert.utils.CertFileUtils;
import com.ss.android.bytedcert.utils.ImageUtils;
import com.ss.android.bytedcert.utils.UiUtils;
import com.ss.android.bytedcert.view.SafeClickListener;
import com.ss.android.bytedcert.view.camera.CameraConfig;
import com.ss.android.bytedcert.view.camera.MyPreview;
import com.ss.android.bytedcert.view.camera.PhotoCallback;
import com.ss.android.bytedcert.base2.JsCallback;
import com.ss.android.cert.manager.permission.PermissionEntity;
import com.ss.android.cert.manager.CertLogger;
import com.ss.android.cert.manager.utils.TimeProvider;
import com.ss.android.cert.manager.LocaleUtils;
import com.ss.android.cert.manager.CertEventReporter;
import com.ss.android.cert.manager.thread.BcThread;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PhotoCallback so the preview can deliver the captured JPEG bytes and their
 * orientation to onPictureTaken.
 */
public class OCRTakePhotoActivity extends BytedCertSdkAbsActivity implements PhotoCallback {
    /**
     * When null, analytics events go straight to CertEventReporter; otherwise they are routed
     * through this callback's sendEvent.
     */
    private JsCallback listener;
    private ImageView maskView;
    private MyPreview preview;
    private String title;
    private String description;
    /**
     * Set in initFlow; onPictureTaken subtracts it to record how long the screen took to produce
     * an image.
     */
    private long startTime;
    /**
     * 0 allows a shutter press and 1 blocks further presses; it is set by the shutter click and
     * cleared only in onResume, so one capture runs per resume.
     */
    private int takingPhoto;
    private Resources resources;
    /**
     * Flash state: 1 on, 0 off, and -1 until the first setPowerOff call made from initViews.
     */
    private int powerState = -1;
    /**
     * Value of the type extra, or empty when absent; it picks the mask, is sent with every event,
     * and is the key under which the captured image is cached and returned.
     */
    private String cardPosition;
    private ImageView ledView;
    private boolean portrait;
    private boolean hideMask;
    private boolean selfie;

    @Override
    public void initFlow(JsCallback callback, ThemeConfig config) {
        listener = callback;
        setContentView(R.layout.byted_activity_ocr_take_photo);
        startTime = TimeProvider.now();
        maskView = findViewById(R.id.ocr_take_photo_mask);
        ledView = findViewById(R.id.ocr_take_photo_led);
        resources = getResources();
        initViews();
    }


    private void initViews() {
        preview = findViewById(R.id.ocr_take_photo_surface);
        ImageView takePhotoButton = findViewById(R.id.ocr_take_photo_take);
        // The check and set of takingPhoto both happen inside the posted UI-thread runnable, so
        // two queued taps cannot both start a capture.
        takePhotoButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (takingPhoto != 0) {
                            return;
                        }
                        takingPhoto = 1;
                        if (preview != null) {
                            preview.takePicture(OCRTakePhotoActivity.this);
                        }
                        reportClick("take_photo");
                    }
                });
            }
        });
        // Sets powerState to 0 and shows the off icon before the intent is read; preview is
        // already found here, so the flash is switched off too.
        setPowerOff();
        Intent intent = getIntent();
        portrait = TextUtils.equals(intent.getStringExtra("orientation"), "portrait");
        title = intent.getStringExtra("title");
        description = intent.getStringExtra("desc");
        // Only the exact value front selects camera id 1; any other or missing value selects 0.
        // The choice is written to a static CameraConfig field, so it is shared by every reader of
        // that config.
        if (TextUtils.equals(intent.getStringExtra("camera_position"), "front")) {
            CameraConfig.cameraId = 1;
        } else {
            CameraConfig.cameraId = 0;
        }
        if (intent.getBooleanExtra("show_album_entry", false)) {
            View chooseView = findViewById(R.id.ocr_take_photo_choose_photo);
            if (chooseView != null) {
                chooseView.setVisibility(View.VISIBLE);
                chooseView.setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onSafeClick(View v) {
                        // Records the source as from_album on the shared manager before the picker
                        // opens.
                        BytedCertManager.getInstance().extraInfo = "from_album";
                        reportClick("from_album");
                        // Request code 2 matches the check in onActivityResult; this listener
                        // uploads file[0] only when errorStatus is 0, and other statuses leave the
                        // screen open.
                        ImageEncoder.pickImage(
                                OCRTakePhotoActivity.this,
                                2,
                                BytedCertManager.getInstance().listener,
                                new PermissionCallbacks.PermissionResultListener() {
                                    @Override
                                    public void onPermissionResult(String[] file, int errorStatus, String msg) {
                                        if (errorStatus == 0) {
                                            uploadImage(file[0]);
                                        }
                                    }
                                }
                        );
                    }
                });
            }
        }

        if (intent.getBooleanExtra("show_camera_switcher", false)) {
            View switchView = findViewById(R.id.ocr_take_photo_switch_camera);
            if (switchView != null) {
                switchView.setVisibility(View.VISIBLE);
                switchView.setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onSafeClick(View v) {
                        // Switching cameras also forces the flash off, and setPowerOn refuses to
                        // light it while camera id 1 is active.
                        if (preview != null) {
                            preview.switchCamera();
                        }
                        setPowerOff();
                    }
                });
            }
        }

        // A missing type becomes empty, so the switch below falls to default and the JSON values
        // and cache key never see null.
        cardPosition = intent.getStringExtra("type");
        if (cardPosition == null) {
            cardPosition = "";
        }
        JSONObject param = new JSONObject();
        try {
            param.put("card_position", cardPosition);
        } catch (JSONException e) {
            //ignore
        }
        if (listener == null) {
            CertEventReporter.reportEvent("ocr_take_photo_show", param);
        } else {
            listener.sendEvent("ocr_take_photo_show", param);
        }
        // Each known position picks a mask drawable and fills title and description only when the
        // intent left them empty. back and front build the description by inserting a side prefix
        // into a shared template, while hold, passport and selfie keep whatever description was
        // passed. Unknown positions leave background null, so the layout's own mask image stays.
        Drawable background = null;
        switch (cardPosition) {
            case "back": {
                background = resources.getDrawable(R.mipmap.byted_id_card_back_mask);
                if (TextUtils.isEmpty(title)) {
                    title = getString(R.string.byted_ocr_take_back);
                }
                if (TextUtils.isEmpty(description)) {
                    description = getString(R.string.byted_ocr_take_photo_sub_title_subfix, getString(R.string.byted_ocr_back_prefix));
                }
                break;
            }
            case "hold": {
                background = resources.getDrawable(R.mipmap.byted_id_card_hold_mask);
                if (TextUtils.isEmpty(title)) {
                    title = getString(R.string.byted_ocr_handheld);
                }
                break;
            }
            case "front": {
                background = resources.getDrawable(R.mipmap.byted_id_card_front_mask);
                if (TextUtils.isEmpty(title)) {
                    title = getString(R.string.byted_ocr_take_front);
                }
                if (TextUtils.isEmpty(description)) {
                    description = getString(R.string.byted_ocr_take_photo_sub_title_subfix, getString(R.string.byted_ocr_front_prefix));
                }
                break;
            }
            case "passport": {
                background = resources.getDrawable(R.mipmap.byted_passport_info_mask);
                break;
            }
            case "selfie": {
                // Selfie forces portrait layout whatever the orientation extra said, and turns on
                // the square mask sizing and the selfie title offset.
                portrait = true;
                selfie = true;
                background = resources.getDrawable(R.mipmap.byted_selfie_mask);
                break;
            }
            default: {
                break;
            }
        }
        hideMask = intent.getBooleanExtra("hide_mask", false);
        View container = findViewById(R.id.mask_container);
        // Hiding the mask removes the whole overlay container and the description; onPictureTaken
        // then takes the 1.0 by 1.0 ratio crop branch.
        if (hideMask) {
            container.setVisibility(View.GONE);
            TextView hideDescriptionView = findViewById(R.id.ocr_take_photo_description);
            hideDescriptionView.setVisibility(View.GONE);
        } else {
            if (background != null) {
                maskView.setImageDrawable(background);
            }
            // Portrait sizes the mask to four fifths of the screen width: on a 1080 px screen that
            // is 864 px wide and 540 px tall for a card (5:8), or 864 by 864 for a selfie.
            if (portrait) {
                ViewGroup.LayoutParams params = maskView.getLayoutParams();
                int width = UiUtils.getScreenWidth(this) * 4 / 5;
                int height;
                if (selfie) {
                    height = width;
                } else {
                    height = width * 5 / 8;
                }
                if (params == null) {
                    params = new ViewGroup.LayoutParams(width, height);
                } else {
                    params.width = width;
                    params.height = height;
                }
                // The mask and the clip hole share one params object and the same upward shift of
                // 80dp, so the cutout stays aligned with the artwork.
                int topOffset = (int) UiUtils.dpToPx(this, 80);
                maskView.setLayoutParams(params);
                maskView.setTranslationY(-topOffset);

                View holeView = findViewById(R.id.clip_hole_view);
                holeView.setLayoutParams(params);
                holeView.setTranslationY(-topOffset);

                container.setBackgroundColor(resources.getColor(R.color.byted_transparent_gray_72));
            } else {
                // Landscape keeps the layout size and rotates the card artwork a quarter turn
                // instead.
                maskView.setRotation(90);
            }
        }


        ledView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Toggles on powerState: 1 turns the flash off, and anything else (0 or -1) tries
                // to turn it on.
                if (powerState == 1) {
                    setPowerOff();
                } else {
                    setPowerOn();
                }
            }
        });

        View backView = findViewById(R.id.iv_back);
        backView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                onBackPressed();
            }
        });



    }


    @Override
    public void onResume() {
        // The title layout is reapplied on each resume. takingPhoto is reset here so a new capture
        // is allowed after returning, and the icon and flash are reapplied from powerState.
        super.onResume();
        updateTitle();
        takingPhoto = 0;
        if (powerState == 1) {
            setPowerOn();
        } else {
            setPowerOff();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only acts when the flash is on; setPowerOff also records powerState as 0.
        if (powerState == 1) {
            setPowerOff();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the album pick with request code 2: the content URI is copied into a cache file,
        // and only a non-empty path is uploaded; otherwise the screen stays open.
        if (requestCode == 2 && data != null
                && data.getData() != null) {
            String path = CertFileUtils.copyUriToCache(this, data.getData());
            if (!TextUtils.isEmpty(path)) {
                uploadImage(path);
            }
        }
    }

    /**
     * Portrait moves the title up by a third (selfie) or a quarter (card) of the screen width plus
     * a fixed dp offset, e.g. 270 px plus 140dp for a card on a 1080 px screen. Landscape shifts
     * it left by 3/10 of the width plus 20dp (324 px plus 20dp at 1080 px) and shrinks it to 15sp.
     * Only portrait sets the description text.
     */
    private void updateTitle() {
        TextView ocrTitle = findViewById(R.id.ocr_take_photo_title);
        int screenWidth = UiUtils.getScreenWidth(this);
        if (portrait) {
            ocrTitle.setRotation(0);
            float titleTopOffset;
            if (selfie) {
                titleTopOffset = (int) (screenWidth * 1.0 / 3 + UiUtils.dpToPx(this, 160));
            } else {
                titleTopOffset = (int) (screenWidth * 1.0 / 4 + UiUtils.dpToPx(this, 140));
            }
            ocrTitle.setTranslationY(-(int) titleTopOffset);
            TextView descriptionView = findViewById(R.id.ocr_take_photo_description);
            if (!TextUtils.isEmpty(description)) {
                descriptionView.setText(description);
            }
        } else {
            int leftOffset = (int) (screenWidth / 10.0 * 3 + UiUtils.dpToPx(this,
                    20));
            ocrTitle.setTranslationX(-leftOffset);
            ocrTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        }

        // A null title clears the text rather than keeping the layout default.
        if (title != null) {
            ocrTitle.setText(title);
        } else {
            ocrTitle.setText("");
        }
    }


    private void setPowerOff() {
        // runOnUiThread runs the action at once when already on the UI thread, so lifecycle
        // callers see powerState updated immediately.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                powerState = 0;
                Drawable onPower = resources.getDrawable(R.mipmap.byted_poweroff);
                if (ledView != null) {
                    ledView.setImageDrawable(onPower);
                }

                if (preview != null) {
                    preview.turnOffFlash();
                }
            }
        });
    }

    private void setPowerOn() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On camera id 1 this returns without changing powerState, the icon or the flash.
                if (preview != null) {
                    if (preview.getCamId() == 1) {
                        return;
                    }
                }
                powerState = 1;
                Drawable onPower = resources.getDrawable(R.mipmap.byted_poweron);
                if (ledView != null) {
                    ledView.setImageDrawable(onPower);
                }
                if (preview != null) {
                    preview.turnOnFlash();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The canceled result is set before super.onBackPressed finishes the activity, so the
        // caller receives status 1; the cancel is reported as upload_cancel.
        setResultStatus(false);
        reportClick("upload_cancel");
        super.onBackPressed();
    }


    @Override
    public void onPictureTaken(final byte[] data, final int orientation) {
        new BcThread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                // Rotation by the reported orientation is applied only in portrait; landscape
                // keeps the decoded orientation.
                if (portrait) {
                    bitmap = ImageUtils.rotate(bitmap, orientation);
                }
                // The raw JPEG is written to img_old.jpg so ExifInterface can read its tags from a
                // path; the constructor reads them, so the file is deleted right after. A failed
                // save or an exception leaves exifInterface null, and the holder stores that null.
                String path = CertFileUtils.saveImageBytes(OCRTakePhotoActivity.this, data, "img_old.jpg");
                ExifInterface exifInterface = null;
                try {
                    if (!TextUtils.isEmpty(path)) {
                        exifInterface = new ExifInterface(path);
                        CertFileUtils.deleteFile(path);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The time since initFlow is stored on the shared manager and logged.
                long end = TimeProvider.now();
                BytedCertManager.getInstance().timestamp = end - startTime;
                CertLogger.error("image time:",
                        BytedCertManager.getInstance().timestamp + "ms");
                // hideMask is checked before portrait, so a hidden mask always takes the 1.0 by
                // 1.0 ratio crop. Portrait with a mask uses fixed edge fractions, and landscape
                // uses the 0.7 by 0.8 ratio.
                if (bitmap != null) {
                    if (hideMask) {
                        bitmap = ImageUtils.cropByRatio(bitmap, 1.0f, 1.0f);
                    } else if (portrait) {
                        bitmap = ImageUtils.crop(bitmap, 0.05f, 0.5f, 0.22f, 0.4f);
                    } else {
                        bitmap = ImageUtils.cropByRatio(bitmap, 0.7f, 0.8f);
                    }
                    // The caller finds this entry under the same key that the RESULT_OK intent
                    // returns as its type extra.
                    BitmapExifHolder holder = new BitmapExifHolder(bitmap, exifInterface);
                    CertImageCache.cache.put(cardPosition, holder);


                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setResultStatus(true);
                            finish();
                        }
                    });
                } else {

                    // A failed decode returns status 1 without caching anything.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setResultStatus(false);
                            finish();
                        }
                    });
                }
            }
        }).start();
    }


    /**
     * Both album paths use this. It caches the image at path under cardPosition on a background
     * thread, then reports success and finishes on the UI thread.
     */
    private void uploadImage(final String path) {
        new BcThread(new Runnable() {
            @Override
            public void run() {
                ImageEncoder.cacheImage(cardPosition, path);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setResultStatus(true);
                        finish();
                    }
                });
            }
        }).start();
    }


    /**
     * Sends an ocr_take_photo_click event tagged with the button and card position, through the JS
     * callback when one exists and the global reporter otherwise.
     */
    private void reportClick(String button) {
        JSONObject buttonParam = new JSONObject();
        try {
            buttonParam.put("button", button);
            buttonParam.put("card_position", cardPosition);
        } catch (JSONException e) {
            //ignore
        }
        if (listener == null) {
            CertEventReporter.reportEvent("ocr_take_photo_click", buttonParam);
        } else {
            listener.sendEvent("ocr_take_photo_click", buttonParam);
        }
    }


    /**
     * Success sets status 0, the type extra and RESULT_OK; failure sets status 1 and
     * RESULT_CANCELED with no type. This only sets the result, so callers must finish afterwards.
     */
    private void setResultStatus(boolean success) {
        Intent returnIntent = new Intent();
        if (success) {
            returnIntent.putExtra("status", 0);
            returnIntent.putExtra("type", cardPosition);
            setResult(RESULT_OK, returnIntent);
        } else {
            returnIntent.putExtra("status", 1);
            setResult(RESULT_CANCELED, returnIntent);
        }
    }

    /**
     * Stops the activity, then forces a pre-draw pass on its decor view
     * while the enter-transition crash optimizer holds a context.
     */
    public static void dispatchPreDraw(OCRTakePhotoActivity activity) {
        // The superclass onStop runs first through callSuperOnStop, since a static method cannot
        // call super directly; any Throwable from the pre-draw dispatch is swallowed.
        activity.callSuperOnStop();
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    ViewTreeObserver observer = activity.getWindow().getDecorView().
                            getViewTreeObserver();
                    observer.dispatchOnPreDraw();
                } catch (Throwable e) {
                    //ignore
                }
            }
        }
    }

    /**
     * Exposes the superclass onStop to the static dispatchPreDraw.
     */
    public void callSuperOnStop() {
        super.onStop();
    }

    /**
     * Routes stopping through dispatchPreDraw, which still runs the superclass onStop.
     */
    @Override
    public void onStop() {
        dispatchPreDraw(this);
    }


    /**
     * Builds the PermissionProvider that both creates the start intent for this activity and
     * declares its camera permission.
     */
    public static class OCRTakePhotoLauncher {

        /**
         * Collects launch options: only type is set by the constructor, and the rest stay null or
         * false unless set. Each field maps onto one intent extra.
         */
        public static class LaunchBuilder {
            String type;
            String flowId;
            String orientation;
            String title;
            String desc;
            String cameraPosition;
            boolean showAlbumEntry;
            boolean showCameraSwitcher;
            boolean hideMask;
            String language;

            public LaunchBuilder(String type) {
                this.type = type;
            }

            public LaunchBuilder setFlowId(String flowId) {
                this.flowId = flowId;
                return this;
            }

            public LaunchBuilder setOrientation(String orientation) {
                this.orientation = orientation;
                return this;
            }

            public LaunchBuilder setTitle(String title) {
                this.title = title;
                return this;
            }

            public LaunchBuilder setDesc(String desc) {
                this.desc = desc;
                return this;
            }

            public LaunchBuilder setCameraPosition(String cameraPosition) {
                this.cameraPosition = cameraPosition;
                return this;
            }

            public LaunchBuilder setShowAlbumEntry(boolean showAlbumEntry) {
                this.showAlbumEntry = showAlbumEntry;
                return this;
            }

            public LaunchBuilder setShowCameraSwitcher(boolean showCameraSwitcher) {
                this.showCameraSwitcher = showCameraSwitcher;
                return this;
            }

            public LaunchBuilder setHideMask(boolean hideMask) {
                this.hideMask = hideMask;
                return this;
            }

            public LaunchBuilder setLanguage(String language) {
                this.language = language;
                return this;
            }

            /**
             * The returned provider reads the builder's fields each time its methods are called,
             * so setters called after build still take effect.
             */
            public PermissionProvider build() {
                return createLauncher(this);
            }
        }


        private static PermissionProvider createLauncher(final LaunchBuilder builder) {
            return new PermissionProvider() {
                @Override
                public Intent createIntent(Context context, boolean isChinaBoe) {
                    // These extra keys match the ones read in initViews. flow_id is added only
                    // when non-empty, while null strings are still put and are read back as null.
                    Intent intent = new Intent(context, OCRTakePhotoActivity.class);
                    intent.putExtra("type", builder.type);
                    if (!TextUtils.isEmpty(builder.flowId)) {
                        intent.putExtra("flow_id", builder.flowId);
                    }
                    intent.putExtra("orientation", builder.orientation);
                    intent.putExtra("title", builder.title);
                    intent.putExtra("desc", builder.desc);
                    intent.putExtra("camera_position", builder.cameraPosition);
                    intent.putExtra("show_album_entry", builder.showAlbumEntry);
                    intent.putExtra("show_camera_switcher", builder.showCameraSwitcher);
                    intent.putExtra("hide_mask", builder.hideMask);
                    intent.putExtra("language", builder.language);
                    return intent;
                }

                @Override
                public HashMap<String, PermissionEntity> getPermissionMap(Context context) {
                    // Holds a single camera entry keyed by its permission string, with the
                    // explanation text looked up for the builder's language.
                    HashMap<String, PermissionEntity> map = new HashMap<>();
                    PermissionEntity cameraEntity = PermissionEntity.getCameraEntity(context,
                            LocaleUtils.getString(context, builder.language, R.string.byted_permission_camera));
                    map.put(cameraEntity.permission, cameraEntity);
                    return map;
                }
            };
        }
    }
}
