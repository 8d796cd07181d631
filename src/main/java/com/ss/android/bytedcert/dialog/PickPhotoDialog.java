/*
 * Bottom sheet that lets the user take a photo, pick one from the album or cancel, and reports
 * each choice as an analytics event. Callers use show(...), which stores the photo type, flow id,
 * language, listeners and cancel listener, then posts the real show to the activity's UI thread.
 * onCreate runs on the first show and builds the views from those fields, so they must be set
 * before it runs. Later shows reuse those views, so the labels keep the first language, while the
 * listener fields are read at click time. Events go to the flow's JsCallback when BytedCertManager
 * has one for flowId, otherwise to CertEventReporter.
 */
package com.ss.android.bytedcert.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.bytedcert.R;
import com.ss.android.bytedcert.callback.PermissionCallbacks;
import com.ss.android.bytedcert.base2.JsCallback;
import com.ss.android.bytedcert.manager.AutoTestManager;
import com.ss.android.bytedcert.manager.BytedCertManager;
import com.ss.android.bytedcert.ocr.ImageEncoder;
import com.ss.android.cert.manager.CertLogger;
import com.ss.android.cert.manager.LocaleUtils;
import com.ss.android.cert.manager.CertEventReporter;

import org.json.JSONObject;

public class PickPhotoDialog extends SSDialog {

    private static final String TAG = "PickPhotoDialog";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives the chosen image paths from either album branch; when null, the result is dropped.
     */
    private PermissionCallbacks.PermissionResultListener pickPhotoListener;
    /**
     * Invoked by the take-photo button without a null check, so show(...) must supply it before
     * that button can be tapped.
     */
    private OnTakePhotoClickListener mOnTakePhotoClickListener;
    /**
     * Compared with "front" to choose the front auto-test image; any other value, including null,
     * selects the back image.
     */
    private String takePhotoType;
    private String flowId;
    /**
     * Buttons are relabelled through LocaleUtils only when this is non-empty and not "zh";
     * otherwise the layout's own strings stay.
     */
    private String mLanguage;

    public interface OnTakePhotoClickListener {
        void onTakePhoto();
    }

    public PickPhotoDialog(Activity context) {
        super(context, R.style.byted_common_dialog_style);
        // The owner activity is later handed to ImageEncoder.pickImage by the album button.
        setOwnerActivity(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11268).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Views are built here rather than in the constructor so they read the fields that
        // show(...) set just before.
        initView();
        initWindow();
    }


    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11267).isSupported) {
            return;
        }
        setContentView(R.layout.byted_button_dialog);
        // Outside taps and back press cancel the dialog, which fires the cancel listener set in
        // show(...).
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        TextView takePhotoBT = findViewById(R.id.btn_take_photo);
        if (takePhotoBT != null) {
            if (!TextUtils.isEmpty(mLanguage) && !TextUtils.equals("zh", mLanguage)) {
                takePhotoBT.setText(LocaleUtils
                        .getString(getContext(), mLanguage, R.string.byted_take_photo));

            }
            takePhotoBT.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11262).isSupported) {
                        return;
                    }
                    CertLogger.info(TAG, "onClick: take");
                    // The chosen source is written to the shared manager before the listener runs.
                    BytedCertManager.getInstance().extraInfo = "take_photo";
                    onPhotoUploadClickEvent("take_photo");
                    mOnTakePhotoClickListener.onTakePhoto();
                    // Dismissed, not cancelled, after a choice, so the cancel listener does not
                    // fire.
                    PickPhotoDialog.this.dismiss();
                }
            });
        }

        TextView pickBT = findViewById(R.id.btn_pick_picture);
        if (pickBT != null) {
            if (!TextUtils.isEmpty(mLanguage) && !TextUtils.equals("zh", mLanguage)) {
                pickBT.setText(LocaleUtils
                        .getString(getContext(), mLanguage, R.string.byted_get_ablum));
            }
            pickBT.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11264).isSupported) {
                        return;
                    }
                    CertLogger.info(TAG, "onClick: pick");
                    BytedCertManager.getInstance().extraInfo = "from_album";
                    onPhotoUploadClickEvent("from_album");

                    // In auto-test mode the preset image paths are returned instead of opening the album
                    if (AutoTestManager.getInstance().isAutoTest()
                            && !TextUtils.isEmpty(AutoTestManager.getInstance().getFrontImagePath())
                            && !TextUtils.isEmpty(AutoTestManager.getInstance().getBackImagePath())) {

                        // Reached only when both preset paths are non-empty; if either is missing,
                        // the album picker below runs even in auto-test mode.
                        String imagePath;
                        if ("front".equals(takePhotoType))
                            imagePath = AutoTestManager.getInstance().getFrontImagePath();
                        else
                            imagePath = AutoTestManager.getInstance().getBackImagePath();

                        if (pickPhotoListener != null) {
                            // The preset path is delivered as a one-element array with error code
                            // 0 and a null description, through the same listener the picker
                            // branch uses.
                            pickPhotoListener.onPermissionResult(new String[]{imagePath}, 0, null);
                        }
                    } else {
                        // The picker result is forwarded to whatever pickPhotoListener holds when
                        // it arrives, and dropped if that is null.
                        ImageEncoder.pickImage(getOwnerActivity(), 2,
                                BytedCertManager.getInstance().listener, new PermissionCallbacks.PermissionResultListener() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void onPermissionResult(String[] data, int errorCode, String desc) {
                                        if (PatchProxy.proxy(new Object[]{data, new Integer(errorCode), desc}, this,
                                                changeQuickRedirect, false, 11263).isSupported) {
                                            return;
                                        }
                                        if (pickPhotoListener != null) {
                                            pickPhotoListener.onPermissionResult(data, errorCode, desc);
                                        }
                                    }
                                });
                    }
                    // Dismissed immediately in both branches, so the picker result can arrive
                    // after the dialog has closed.
                    PickPhotoDialog.this.dismiss();
                }
            });

        }

        TextView cancelBT = findViewById(R.id.btn_cancel);
        if (cancelBT != null) {
            if (!TextUtils.isEmpty(mLanguage) && !TextUtils.equals("zh", mLanguage)) {
                cancelBT.setText(LocaleUtils
                        .getString(getContext(), mLanguage, R.string.byted_cancel));
            }
            cancelBT.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11265).isSupported) {
                        return;
                    }
                    CertLogger.info(TAG, "onClick: cancel");
                    onPhotoUploadClickEvent("upload_cancel");
                    // cancel() rather than dismiss(), so the OnCancelListener from show(...) runs,
                    // as it does for back press and outside taps.
                    PickPhotoDialog.this.cancel();
                }
            });
        }
        // Reported from initView, so this event fires once when the views are built on the first
        // show, not on later shows.
        JsCallback result = BytedCertManager.getInstance().getResult(flowId);
        if (result == null) {
            CertEventReporter.reportEvent("id_card_photo_upload_alert_show", (JSONObject) null);
        } else {
            result.sendEvent("id_card_photo_upload_alert_show", (JSONObject) null);
        }
    }


    public void initWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11272).isSupported) {
            return;
        }
        Window window = getWindow();
        if (window != null) {
            // Full width and content height, pinned to the bottom with the fade animation style.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.byted_btn_fade);
        }

    }

    public void show(final Activity activity, String type, String flowId, final String language,
            PermissionCallbacks.PermissionResultListener pickPhotoListener,
            OnTakePhotoClickListener listener, DialogInterface.OnCancelListener cancelListener) {
        // activity is used without a null check and must be non-null.
        if (PatchProxy.proxy(new Object[]{activity, type, flowId, language, pickPhotoListener,
                listener, cancelListener}, this, changeQuickRedirect, false, 11269).isSupported) {
            return;
        }
        // Fields are assigned before the show is posted so that onCreate, which runs inside the
        // first show, sees them.
        this.takePhotoType = type;
        this.flowId = flowId;
        this.pickPhotoListener = pickPhotoListener;
        this.mOnTakePhotoClickListener = listener;
        this.mLanguage = language;
        this.setOnCancelListener(cancelListener);

        // Posting to the UI thread makes this safe to call from a background thread; the dialog
        // appears only when the posted task runs.
        activity.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11266).isSupported) {
                    return;
                }
                // Goes through SSDialog.show, which skips showing while the activity is finishing.
                PickPhotoDialog.this.show();
            }
        });


    }


    private void onPhotoUploadClickEvent(String button) {
        if (PatchProxy.proxy(new Object[]{button}, this, changeQuickRedirect, false, 11271).isSupported) {
            return;
        }
        // The payload has one key, for example {"button":"from_album"}; if put throws, the empty
        // object is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("button", button);
        } catch (Exception e) {
        }
        // Same routing as the show event: the flow's JsCallback when present, the global reporter
        // otherwise.
        JsCallback result = BytedCertManager.getInstance().getResult(flowId);
        if (result == null) {
            CertEventReporter.reportEvent("id_card_photo_upload_alert_click", jsonObject);
        } else {
            result.sendEvent("id_card_photo_upload_alert_click", jsonObject);
        }

    }

}
