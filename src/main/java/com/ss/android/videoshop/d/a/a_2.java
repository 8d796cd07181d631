package com.ss.android.videoshop.d.a;

import android.content.Context;
import android.os.Message;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.videoshop.api.VideoStateInquirer;
import com.ss.android.videoshop.api.f;
import com.ss.android.videoshop.b.g;
import com.ss.android.videoshop.d.b_2;
import com.ss.android.videoshop.entity.PlayEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A layer over the video: it makes its views once it is added to a host, takes the events whose
 * types it lists, and sends commands and events through the host.
 */
public abstract class a_2 implements WeakHandler.IHandler {
    private b_2 host;

    /** The views of the layer with their place in the host; none by default. */
    public List<Pair<View, RelativeLayout.LayoutParams>> a(Context context, LayoutInflater layoutInflater) {
        return null;
    }

    /** The layer's id, unique in its host. */
    public abstract int b();

    /** The event types the layer takes. */
    public ArrayList<Integer> c() {
        return new ArrayList<>();
    }

    /** Handles an event; true when it is consumed. */
    public boolean a(g event) {
        return false;
    }

    /** Added to a host (before its views are made). */
    public void onRegister(b_2 host) {
        this.host = host;
    }

    /** Removed from its host. */
    public void a(b_2 host) {
        this.host = null;
    }

    public f o() {
        return null;
    }

    @Override
    public void handleMsg(Message msg) {
    }

    protected Context v() {
        return host != null ? host.getContext() : null;
    }

    protected PlayEntity w() {
        return host != null ? host.getPlayEntity() : null;
    }

    protected VideoStateInquirer x() {
        return host != null ? host.getVideoStateInquirer() : null;
    }

    /** Sends a command to the player. */
    protected boolean a(com.ss.android.videoshop.a.a_2 command) {
        return host != null && host.execCommand(command);
    }

    /** Tells the other layers an event. */
    protected void b(g event) {
        if (host != null) {
            host.notifyEvent(event);
        }
    }
}
