/*
 * Shows and hides a centered loading spinner in response to player events. onCreateView builds one
 * LoadingProgressBar and hands it to the host with centering layout params. handleEvent then shows
 * or hides it, either at once or, for event type 100, after a 600 ms delay carried by message 2001
 * on a main-looper handler. handleMsg turns that message into a show, and event types 101, 104 and
 * 111 remove it while it is still pending. Every visibility change goes through setLoadingVisible.
 */
package com.bytedance.lifeservice.crm.multimedia_impl.video.ui.layer.loading;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.multimedia_impl.video.ui.layer.LayerIds;
import com.ss.android.videoshop.b.VideoEvent;
import com.ss.android.videoshop.d.a.VideoLayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 加载中 view
 */
public class LoadingLayer extends VideoLayer {
    /**
     * Patch hook read by each PatchProxy.proxy call below; when a call reports isSupported, the
     * method returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect quickRedirect;
    private LoadingContract.LoadingView loadingView;
    /**
     * Targets this layer on the main looper, so the delayed 2001 message reaches handleMsg on the
     * UI thread, where the view may be touched.
     */
    private WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);
    /**
     * Anonymous ArrayList subclass filled by an instance initializer with the event type numbers
     * reported through getEventTypes.
     */
    private ArrayList<Integer> eventTypes = new ArrayList<Integer>() {
        {
            add(101);
            add(107);
            add(109);
            add(300);
            add(111);
            add(113);
            add(100);
            add(116);
            add(104);
        }
    };

    //创建 Loading view
    @Override
    public List<Pair<View, RelativeLayout.LayoutParams>> onCreateView(Context context, LayoutInflater layoutInflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, layoutInflater}, this, quickRedirect, false, 6648);
        if (result.isSupported) return (List) result.result;
        // A 36 dp square converted to pixels, e.g. 72 px at density 2.0.
        int sizeDp = (int) UIUtils.dip2Px(context, 36f);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(sizeDp, sizeDp);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // Only the first call builds the bar; later calls return the same instance.
        if (loadingView == null) {
            loadingView = new LoadingProgressBar(context);
        }
        return Collections.singletonList(new Pair<View, RelativeLayout.LayoutParams>((View) loadingView, layoutParams));
    }

    @Override
    public int getLayerId() {
        return LayerIds.loadingLayerId;
    }

    @Override
    public ArrayList<Integer> getEventTypes() {
        // Returns the field itself, so a caller that edits the list changes this layer's list.
        return eventTypes;
    }

    @Override
    public boolean handleEvent(VideoEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, quickRedirect, false, 6649);
        if (result.isSupported) return ((Boolean) result.result).booleanValue();
        switch (event.getType()) {
            case 101:
            case 104:
                if (handler != null) {
                    // Removing message 2001 before hiding stops a queued show from firing later:
                    // with type 100 at 0 ms and type 101 at 400 ms the spinner never appears; with
                    // type 101 at 700 ms it was shown at 600 ms and is hidden here.
                    handler.removeMessages(2001);
                }
                setLoadingVisible(false);
                break;
            case 107:
                setLoadingVisible(true);
                break;
            case 109:
                setLoadingVisible(false);
                break;
            case 111:
                if (handler != null) {
                    handler.removeMessages(2001);
                }
                break;
            // These hide without removing message 2001, so a show still queued fires afterwards.
            case 113:
            case 116:
                setLoadingVisible(false);
                break;
            case 100:
                // 600ms 后再展示 loading
                if (handler != null) {
                    // Each type 100 event queues its own message, and removeMessages in the cases
                    // above drops all of them at once.
                    handler.sendEmptyMessageDelayed(2001, 600L);
                }
                break;
        }
        return super.handleEvent(event);
    }

    /**
     * Assumes the view was already created by onCreateView(Context, LayoutInflater); called earlier
     * it throws a NullPointerException.
     */
    public void setLoadingVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 6651).isSupported) {
            return;
        }
        if (!visible) {
            loadingView.hide();
        } else {
            loadingView.show();
        }
    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, quickRedirect, false, 6650).isSupported) {
            return;
        }
        // Only the delayed show scheduled by handleEvent is acted on; other messages are ignored.
        if (msg.what == 2001) {
            setLoadingVisible(true);
        }
    }

}
