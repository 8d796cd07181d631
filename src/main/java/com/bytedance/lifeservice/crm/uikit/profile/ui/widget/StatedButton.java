/*
 * Image view that acts as a two-state button, showing an idle icon until showLoading swaps in a
 * loading icon and spins it. startRotation runs one 800 ms linear 360° turn whose end action
 * starts another turn while rotating is true, so the spin is a chain of single turns. stopRotation
 * only clears that flag, so the current turn finishes first; its end action then snaps rotation
 * back to 0 and restores the idle icon. The idle state therefore returns up to 800 ms after
 * stopRotation, never at once.
 */
package com.bytedance.lifeservice.crm.uikit.profile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.uikit.R;
import com.ss.android.ugc.aweme.views.AutoRTLImageView;

public class StatedButton extends AutoRTLImageView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shown at construction and again when a spin ends.
     */
    private int loginBackgroundRes = R.drawable.legacy_icon_cover_download;
    private int loadingBackgroundRes = R.drawable.legacy_icon_cover_downloading;
    /**
     * Read by each turn's end action to decide whether to start another turn; set by
     * startRotation, cleared by stopRotation.
     */
    private boolean rotating = false;

    public StatedButton(Context context) {
        this(context, null);
    }

    public StatedButton(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public StatedButton(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        setImageResource(loginBackgroundRes);
    }

    /**
     * Replaces the visible image at once, even in the middle of a loading spin; the spin's end
     * restores this value.
     */
    public void setLoginBackgroundRes(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 7706).isSupported) {
            return;
        }
        this.loginBackgroundRes = i;
        setImageResource(loginBackgroundRes);
    }

    /**
     * Only stored: the visible image is unchanged until the next showLoading call.
     */
    public void setLoadingBackground(int i) {
        this.loadingBackgroundRes = i;
    }

    public void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7704).isSupported) {
            return;
        }
        setImageResource(loadingBackgroundRes);
        startRotation();
    }

    public void startRotation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7705).isSupported) {
            return;
        }
        this.rotating = true;
        // rotationBy is relative, so the angle keeps growing (360, 720, 1080…) across turns until
        // the end action resets it to 0.
        animate().rotationBy(360.0f).setDuration(800).setInterpolator(new LinearInterpolator()).withEndAction(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7703).isSupported) {
                    // Keep spinning while rotating is set; otherwise reset the rotation and restore the idle icon.
                    if (StatedButton.this.rotating) {
                        StatedButton.this.startRotation();
                        return;
                    }
                    StatedButton.this.animate().cancel();
                    StatedButton.this.animate().rotation(0.0f).rotationXBy(0.0f).rotationYBy(0.0f).setDuration(1).start();
                    StatedButton statedButton = StatedButton.this;
                    statedButton.setImageResource(statedButton.loginBackgroundRes);
                }
            }
        }).start();
    }

    /**
     * Does not cancel the running animation; the current turn completes and its end action does
     * the reset.
     */
    public void stopRotation() {
        this.rotating = false;
    }
}
