/*
 * Indeterminate progress bar that also spins itself with a rotation animation while visible. The
 * constructor applies the loading drawable and starts the bar hidden. show makes it visible and
 * starts a lazily built, endlessly repeating 0 to 360 degree animator. hide sets it GONE again.
 */
package com.bytedance.lifeservice.crm.multimedia_impl.video.ui.layer.loading;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.multimedia_impl.R;

/**
 * 加载中的旋转进度条
 */
public class LoadingProgressBar extends ProgressBar implements LoadingContract.LoadingView {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Built on the first show and reused by every later show.
     */
    private ObjectAnimator rotationAnimator;

    public LoadingProgressBar(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 6652).isSupported) {
            return;
        }
        setIndeterminateDrawable(ContextCompat.getDrawable(getContext(), R.drawable.loading));
        setIndeterminate(true);
        // Starting as GONE means nothing is drawn until show is called.
        setVisibility(GONE);
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 6655).isSupported) {
            return;
        }
        setVisibility(VISIBLE);
        getLoadingAnimator().start();
    }

    private ObjectAnimator getLoadingAnimator(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 6653);
        if (result.isSupported) return (ObjectAnimator) result.result;
        if (rotationAnimator == null) {
            // Turns the rotation property from 0 to 360 degrees every 800 ms;
            // DecelerateInterpolator makes each turn start fast and slow down near 360, then
            // RESTART jumps back to 0 for the next turn.
            rotationAnimator = ObjectAnimator.ofFloat(this, "rotation", 0, 360);
            rotationAnimator.setDuration(800);
            rotationAnimator.setInterpolator(new DecelerateInterpolator());
            rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotationAnimator.setRepeatMode(ValueAnimator.RESTART);
        }
        return rotationAnimator;
    }

    @Override
    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 6654).isSupported) {
            return;
        }
        // Only visibility changes here; the animator object is kept, and the next show starts that
        // same instance.
        setVisibility(GONE);
    }
}
