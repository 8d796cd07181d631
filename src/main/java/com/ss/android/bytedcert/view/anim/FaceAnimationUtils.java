/*
 * Each play method builds ObjectAnimators on the given view and hands them to the private start
 * helper, which sets the duration, adds the optional listener and starts them. Only the idle
 * animation loops, restarting itself from its end callback while the IdlePhase still reports the
 * initial phase. Nothing is shared between calls except the view's own properties.
 */
package com.ss.android.bytedcert.view.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Point;
import android.view.View;

/**
 * Animations of the dialog face screen: the face corners breathe while the screen waits for a
 * face (idle), then move onto the face outline, the preview shows, masks fade, and the outline
 * shakes when the face is lost.
 */
public class FaceAnimationUtils {

    /** The screen's idle state: idle animations repeat while it is in its initial phase. */
    public interface IdlePhase {
        boolean isInitialPhase();

        Animator.AnimatorListener getAnimatorListener();
    }

    public static void startIdleAnimation(final View view, final IdlePhase phase) {
        // The phase is checked again at every restart, so the loop ends on the first cycle after
        // the screen leaves its initial phase.
        if (view == null || phase == null || !phase.isInitialPhase()) {
            return;
        }
        // One cycle takes alpha from 1 to 0.4 and back over 1200 ms.
        ObjectAnimator breathe = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0.4f, 1f);
        breathe.setDuration(1200);
        // The phase's listener is added to each new cycle, so it hears every cycle.
        breathe.addListener(phase.getAnimatorListener());
        breathe.addListener(new AnimatorListenerAdapter() {
            // On cancel, Animator also calls onAnimationEnd, so this per-cycle flag is what keeps
            // a cancelled cycle from starting the next one.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    startIdleAnimation(view, phase);
                }
            }
        });
        breathe.start();
    }

    public static void playShowAnimation(View view, Animator.AnimatorListener listener) {
        AnimatorSet set = new AnimatorSet();
        // Alpha always starts from 0 whatever it is now, while scale starts from the view's
        // current value.
        set.playTogether(ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_X, view.getScaleX(), 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, view.getScaleY(), 1f));
        start(set, 300, listener);
    }

    public static void playFadeAnimation(View view, boolean show, Animator.AnimatorListener listener) {
        start(ObjectAnimator.ofFloat(view, View.ALPHA, view.getAlpha(), show ? 1f : 0f), 300, listener);
    }

    public static void playMoveAnimation(View view, Point offset, Animator.AnimatorListener listener) {
        AnimatorSet set = new AnimatorSet();
        // Translation starts from 0, not from the current translation. A null offset runs a still
        // animation, so the listener is still called.
        set.playTogether(ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f, offset == null ? 0f : offset.x),
                ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, offset == null ? 0f : offset.y));
        start(set, 300, listener);
    }

    public static void playShakeAnimation(View view, Animator.AnimatorListener listener) {
        // The shake is 10 dp; with density 3, for example, that is 30 px, moved left, right, left,
        // right and back to 0 over 400 ms.
        float d = 10f * view.getResources().getDisplayMetrics().density;
        start(ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f, -d, d, -d, d, 0f), 400, listener);
    }

    private static void start(Animator animator, long duration, Animator.AnimatorListener listener) {
        animator.setDuration(duration);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }
}
