/*
 * Contract for a push-message popup view: bindMessage fills it from a MessageMarker, getView
 * exposes the Android View, and setOnGestureListener attaches a GestureListener. The nested
 * GestureListener is a base OnGestureListener whose handlers do nothing except report the boolean
 * events as consumed. Subclasses therefore override only the gestures they care about and inherit
 * consuming defaults for the rest.
 */
package com.bytedance.lifeservice.crm.push.messagepush.popup;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.bytedance.lifeservice.crm.model.push.MessageMarker;

import kotlin.Metadata;

@Metadata
public interface MessagePushView {

    @Metadata
    public static class GestureListener implements GestureDetector.OnGestureListener {
        @Override // android.view.GestureDetector.OnGestureListener
        public void onLongPress(MotionEvent motionEvent) {
        }

        /**
         * Every tap-up is reported as consumed by default.
         */
        @Override // android.view.GestureDetector.OnGestureListener
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            return true;
        }

        @Override // android.view.GestureDetector.OnGestureListener
        public void onShowPress(MotionEvent motionEvent) {
        }

        /**
         * Returning true here matters: a GestureDetector only goes on to deliver scroll, fling and
         * tap callbacks for a touch sequence whose down event was consumed.
         */
        @Override // android.view.GestureDetector.OnGestureListener
        public boolean onDown(MotionEvent motionEvent) {
            return true;
        }

        /**
         * Flings and scrolls are consumed by default, so the popup keeps the touch sequence unless
         * a subclass returns false.
         */
        @Override // android.view.GestureDetector.OnGestureListener
        public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
            return true;
        }

        @Override // android.view.GestureDetector.OnGestureListener
        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
            return true;
        }
    }

    void bindMessage(MessageMarker messageMarker);

    View getView();

    void setOnGestureListener(GestureListener gestureListener);
}
