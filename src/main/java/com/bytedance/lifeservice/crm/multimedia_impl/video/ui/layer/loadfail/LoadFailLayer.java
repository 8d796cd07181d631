/*
 * Provides the video layer that shows a retry panel when playback fails to load. The layer
 * subscribes to event type 113, and handleEvent shows the RetryErrorView created in onCreateView.
 * The view reports a retry tap back through onRetry, which sends layer command 207 to the player.
 * onUnregister clears the layer from the view's callback.
 */
package com.bytedance.lifeservice.crm.multimedia_impl.video.ui.layer.loadfail;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.multimedia_impl.video.ui.layer.LayerIds;
import com.ss.android.videoshop.b.VideoEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LoadFailLayer extends com.ss.android.videoshop.d.a.VideoLayer implements LoadFailContract.Listener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The only event type this layer asks for; getEventTypes returns this same list instance on
     * every call.
     */
    private ArrayList<Integer> retryEventCodes = new ArrayList<Integer>() {
        {
            add(Integer.valueOf(113));
        }
    };
    private LoadFailContract.View errorView;

    @Override
    public List<Pair<View, RelativeLayout.LayoutParams>> onCreateView(Context context, LayoutInflater layoutInflater) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, layoutInflater}, this, changeQuickRedirect, false, 6639);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // centre in parent
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // The error view is created once and reused, so calling onCreateView again returns the same
        // view with fresh layout params.
        if (this.errorView == null) {
            this.errorView = new RetryErrorView(getContext());
            this.errorView.setCallback(this);
        }
        return Collections.singletonList(new Pair<>((View) this.errorView, layoutParams));
    }

    @Override
    public void onUnregister(com.ss.android.videoshop.d.LayerHost host) {
        // Clearing the callback after unregistering stops a later retry tap on the reused view
        // from reaching this layer.
        if (!PatchProxy.proxy(new Object[]{host}, this, changeQuickRedirect, false, 6643).isSupported) {
            super.onUnregister(host);
            LoadFailContract.View view = this.errorView;
            if (view != null) {
                view.setCallback(null);
            }
        }
    }

    @Override
    public int getLayerId() {
        // Always 600, the sixth id in LayerIds, which is the id VideoLayerManager looks up before
        // adding a LoadFailLayer by default.
        return LayerIds.loadFailLayerId;
    }

    @Override
    public ArrayList<Integer> getEventTypes() {
        return this.retryEventCodes;
    }

    @Override
    public boolean handleEvent(VideoEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 6640);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Other event types pass through untouched. The super result is returned in both cases, so
        // showing the panel does not change whether the event counts as handled.
        if (event.getType() == 113) {
            showErrorView();
        }
        return super.handleEvent(event);
    }

    @Override
    public void onRetry() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6641).isSupported) {
            // Called from RetryErrorView just before it hides itself; the layer only issues this
            // command and does no other work on retry.
            execCommand(new com.ss.android.videoshop.a.LayerCommand(207));
        }
    }

    /**
     * Throws if called before onCreateView has created the error view.
     */
    public void showErrorView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6642).isSupported) {
            this.errorView.show();
        }
    }
}
