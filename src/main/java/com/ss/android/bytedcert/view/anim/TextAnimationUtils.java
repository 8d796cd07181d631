/*
 * Each public play method builds an out animator and an in animator and passes both to play. play
 * checks needsUpdate, runs out, and from its end calls enter, which asks shouldStart, the point
 * where the screen writes its text, before starting in. Every started animator is handed to
 * onAnimatorCreated so the screen can cancel it, and cancelling out ends the change without text
 * entering.
 */
package com.ss.android.bytedcert.view.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.TextView;

/**
 * Prompt animations of the full face screen: the old prompt leaves (slide up, fade or shrink), the
 * screen writes its current prompt into the view, and the new one enters the same way.
 */
public class TextAnimationUtils {

    /** The screen's side of a prompt change. */
    public interface AnimationCallback {
        /** Each animator started for the change (the screen cancels it on a plain update). */
        void onAnimatorCreated(Animator animator);

        /**
         * Asked when the old prompt has left: the screen writes its prompt into the view and answers
         * false while that prompt is the latest; true means a newer prompt took over (its own change
         * animates it), so this one enters no text.
         */
        boolean shouldStart();

        /** Whether the view does not show the latest prompt yet (else nothing is animated). */
        boolean needsUpdate();
    }

    public static void playSlideAnimation(TextView view, boolean firstShow, AnimationCallback callback) {
        // The slide distance is 20 dp: the old prompt rises by it as it fades, and the new one
        // comes up from that far below.
        float d = 20f * view.getResources().getDisplayMetrics().density;
        play(view, firstShow, callback,
                together(ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, -d), ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f)),
                together(ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, d, 0f), ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f)));
    }

    public static void playFadeAnimation(TextView view, boolean firstShow, AnimationCallback callback) {
        play(view, firstShow, callback, ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f),
                ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f));
    }

    public static void playScaleAnimation(TextView view, boolean firstShow, AnimationCallback callback) {
        play(view, firstShow, callback,
                together(ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 0.6f), ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 0.6f),
                        ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f)),
                together(ObjectAnimator.ofFloat(view, View.SCALE_X, 0.6f, 1f), ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.6f, 1f),
                        ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f)));
    }

    /** The success mark pops in. */
    public static void playSuccessAnimation(View view, Animator.AnimatorListener listener) {
        // The scale overshoots from 0 to 1.2 and settles at 1 over 400 ms.
        Animator pop = together(ObjectAnimator.ofFloat(view, View.SCALE_X, 0f, 1.2f, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 0f, 1.2f, 1f));
        pop.setDuration(400);
        if (listener != null) {
            pop.addListener(listener);
        }
        pop.start();
    }

    private static void play(final TextView view, boolean firstShow, final AnimationCallback callback,
            Animator out, final Animator in) {
        // With a null callback, the change always animates and no shouldStart check is made.
        if (callback != null && !callback.needsUpdate()) {
            return;
        }
        // The in duration is set before the branch because a first show skips the out step.
        in.setDuration(200);
        // There is no old prompt on first show, so the new one enters at once.
        if (firstShow) {
            enter(callback, in);
            return;
        }
        out.setDuration(200);
        out.addListener(new AnimatorListenerAdapter() {
            // Animator calls onAnimationEnd after onAnimationCancel, so without this flag a
            // cancelled out animator would still start the in one.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    enter(callback, in);
                }
            }
        });
        // The out animator is reported before it starts, so the screen can cancel it at any point.
        if (callback != null) {
            callback.onAnimatorCreated(out);
        }
        out.start();
    }

    private static void enter(AnimationCallback callback, Animator in) {
        if (callback != null) {
            // When a newer prompt took over, in is neither reported nor started.
            if (callback.shouldStart()) {
                return;
            }
            callback.onAnimatorCreated(in);
        }
        in.start();
    }

    private static Animator together(Animator... animators) {
        // Wrapping the parts in one AnimatorSet lets a single setDuration, listener and cancel
        // cover all of them.
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        return set;
    }
}
