/*
 * SimpleMediaView calls onRegister, then onCreateView, and adds the returned views; on release it
 * calls onUnregister. Between those calls the protected helpers forward to the host; before
 * register or after unregister they return null or false and send nothing. The base returns no
 * views, no event types and handles no event, so a subclass must override getEventTypes to receive
 * anything.
 */
package com.ss.android.videoshop.d.a;

import android.content.Context;
import android.os.Message;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.videoshop.api.LayerStateListener;
import com.ss.android.videoshop.api.VideoStateInquirer;
import com.ss.android.videoshop.b.VideoEvent;
import com.ss.android.videoshop.d.LayerHost;
import com.ss.android.videoshop.entity.PlayEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A layer over the video: it makes its views once it is added to a host, takes the events whose
 * types it lists, and sends commands and events through the host.
 */
public abstract class VideoLayer implements WeakHandler.IHandler {
    /**
     * Set by onRegister and cleared by onUnregister; null means the layer is detached.
     */
    private LayerHost host;

    /** The views of the layer with their place in the host; none by default. */
    public List<Pair<View, RelativeLayout.LayoutParams>> onCreateView(Context context, LayoutInflater layoutInflater) {
        return null;
    }

    /** The layer's id, unique in its host. */
    public abstract int getLayerId();

    /** The event types the layer takes. */
    public ArrayList<Integer> getEventTypes() {
        // A new empty list on each call; SimpleMediaView asks for it on every event, so an
        // override that builds a fresh list allocates once per event.
        return new ArrayList<>();
    }

    /** Handles an event; true when it is consumed. */
    public boolean handleEvent(VideoEvent event) {
        // SimpleMediaView ignores the returned value: every layer listing the type gets the event.
        return false;
    }

    /** Added to a host (before its views are made). */
    public void onRegister(LayerHost host) {
        this.host = host;
    }

    /** Removed from its host. */
    public void onUnregister(LayerHost host) {
        // Clears the host whichever host is passed in.
        this.host = null;
    }

    public LayerStateListener getStateListener() {
        return null;
    }

    @Override
    public void handleMsg(Message msg) {
    }

    protected Context getContext() {
        return host != null ? host.getContext() : null;
    }

    protected PlayEntity getPlayEntity() {
        return host != null ? host.getPlayEntity() : null;
    }

    protected VideoStateInquirer getVideoStateInquirer() {
        return host != null ? host.getVideoStateInquirer() : null;
    }

    /** Sends a command to the player. */
    protected boolean execCommand(com.ss.android.videoshop.a.LayerCommand command) {
        return host != null && host.execCommand(command);
    }

    /** Tells the other layers an event. */
    protected void notifyEvent(VideoEvent event) {
        if (host != null) {
            host.notifyEvent(event);
        }
    }
}
