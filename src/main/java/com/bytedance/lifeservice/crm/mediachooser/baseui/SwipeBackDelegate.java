/*
 * The callbacks SwipeBackLayout makes. Only onInterceptTouch's answer to a move is used, and true
 * starts the swipe; its answers for down and other actions are ignored.
 */
package com.bytedance.lifeservice.crm.mediachooser.baseui;

import android.view.MotionEvent;

/**
 * What a SwipeBackLayout asks and tells while its content is dragged up or down: whether a move
 * of offsetY starts the swipe, each step of it (the content's offset and the background alpha,
 * 255 at rest), and the release.
 */
public interface SwipeBackDelegate {
    boolean onInterceptTouch(MotionEvent event, int offsetY);

    void onSwiping(int viewX, int viewY, int alpha, MotionEvent event);

    void onSwipeReleased(int viewX, int viewY, int alpha, MotionEvent event);
}
