/*
 * Progress dialog with its own layout, showing a message, a frame animation and a done image.
 * Message and background may be set before the dialog is created: they are kept in fields and
 * applied in onCreate once mCreated is set. The static show builds a non-cancelable dialog and
 * shows it only for an Activity that is not finishing, then sets the message and starts the
 * animation. Every method except the constructors first calls PatchProxy and skips its own body
 * when the call reports isSupported.
 */
package com.ss.android.ugc.aweme.qrcode.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.ugc.aweme.legacy.common.R;

public class LoadingDialog extends ProgressDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView mAnimationView;
    /**
     * Kept so onCreate can apply a background that was set before the views existed.
     */
    Drawable mBackground;
    /**
     * Set in onCreate once the layout is inflated. setMessage and setBackground only touch views
     * while it is true.
     */
    private boolean mCreated;
    private ImageView mDoneView;
    /**
     * Last message passed to setMessage, replayed by onCreate.
     */
    CharSequence mMessage;
    private RotateAnimation mRotateAnimation;

    public LoadingDialog(Context context) {
        super(context, 3);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, 3);
    }

    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 34298).isSupported) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.legacy_layout_loading_dialog);
            // Must be set before the setMessage and setBackground replays below, or they would
            // only store their values without updating the views.
            this.mCreated = true;
            this.mAnimationView = (ImageView) findViewById(R.id.animation_view);
            this.mDoneView = (ImageView) findViewById(R.id.done_view);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // A dim amount of zero leaves whatever is behind the dialog undimmed.
            lp.dimAmount = 0.0f;
            getWindow().setAttributes(lp);
            // Replays a message set before creation; a null or empty message hides the message
            // view.
            setMessage(this.mMessage);
            setIndeterminate(false);
            if (this.mBackground != null) {
                setBackground(this.mBackground);
            }
        }
    }

    public void setMessage(CharSequence message) {
        if (!PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 34303).isSupported) {
            super.setMessage(message);
            // Before onCreate the layout is not yet set, so the text is only stored in mMessage
            // for onCreate to apply.
            if (this.mCreated) {
                TextView messageView = (TextView) findViewById(R.id.message);
                if (messageView != null) {
                    // TextUtils.isEmpty treats null and "" alike, so both hide the view with GONE,
                    // which also frees its space.
                    if (TextUtils.isEmpty(message)) {
                        messageView.setVisibility(View.GONE);
                    } else {
                        messageView.setVisibility(View.VISIBLE);
                        messageView.setText(message);
                    }
                }
            }
            this.mMessage = message;
        }
    }

    public void showLoading() {
        // Does nothing before onCreate, because mAnimationView is still null. The drawable is cast
        // to AnimationDrawable, so the layout's animation image must hold one.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34297).isSupported && this.mAnimationView != null) {
            this.mAnimationView.clearAnimation();
            ((AnimationDrawable) this.mAnimationView.getDrawable()).start();
        }
    }

    public void dismiss() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34302).isSupported) {
            // The null check lets a dialog that was never created be dismissed.
            if (this.mAnimationView != null) {
                this.mAnimationView.clearAnimation();
            }
            super.dismiss();
        }
    }

    public static LoadingDialog show(Context context, String msg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, msg}, null, changeQuickRedirect, true, 34299);
        if (result.isSupported) {
            return (LoadingDialog) result.result;
        }
        // If the context is not an Activity, or is a finishing one, show is never called and
        // onCreate does not run. The message is then only stored, and showLoading does nothing
        // because mAnimationView is null.
        LoadingDialog dialog = new LoadingDialog(context, 3);
        dialog.setCancelable(false);
        dialog.setIndeterminate(false);
        dialog.setMax(100);
        if ((context instanceof Activity) && !((Activity) context).isFinishing()) {
            try {
                // Any exception from show is swallowed, so the caller still gets the dialog back.
                dialog.show();
            } catch (Exception e) {
            }
        }
        // Called after show, which runs onCreate, so the message view is updated directly instead
        // of only being stored.
        dialog.setMessage(msg);
        dialog.showLoading();
        return dialog;
    }

    public void setBackground(Drawable background) {
        if (!PatchProxy.proxy(new Object[]{background}, this, changeQuickRedirect, false, 34301).isSupported) {
            if (this.mCreated) {
                View root = findViewById(R.id.root);
                if (root != null) {
                    // LayerDrawable draws its first layer at the bottom, so the given background
                    // sits under the transparent resource drawable.
                    root.setBackground(new LayerDrawable(new Drawable[]{background, ContextCompat.getDrawable(getContext(), R.drawable.legacy_transparent)}));
                }
            }
            this.mBackground = background;
        }
    }

    public void onBackPressed() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34300).isSupported) {
            super.onBackPressed();
            // super.onBackPressed cancels only a cancelable dialog. show makes it non-cancelable,
            // so this dismiss closes it on back regardless.
            if (isShowing()) {
                dismiss();
            }
        }
    }

    public void showDone() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34304).isSupported) {
            // Must only be called after onCreate, since both image views are null before it.
            // INVISIBLE keeps the animation view's space, so the layout does not shift.
            this.mAnimationView.setVisibility(View.INVISIBLE);
            this.mDoneView.setVisibility(View.VISIBLE);
        }
    }
}
