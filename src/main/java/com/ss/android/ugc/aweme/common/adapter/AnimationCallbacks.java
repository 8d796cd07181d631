/*
 * Declares an animating flag with a setter and getter, plus reset, prepare, start and end hooks.
 */
package com.ss.android.ugc.aweme.common.adapter;

/**
 * Animation callbacks.
 */
public interface AnimationCallbacks {
    void setAnimating(boolean val);

    boolean isAnimating();

    void onReset();

    void prepareAnimation();

    void onStart();

    void onEnd();
}
