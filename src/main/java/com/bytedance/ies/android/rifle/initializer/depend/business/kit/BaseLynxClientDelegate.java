/*
 * Gives every callback of the inherited client delegate an empty body, so a subclass overrides
 * only the events it needs and all other events are ignored.
 */
package com.bytedance.ies.android.rifle.initializer.depend.business.kit;

import com.bytedance.ies.bullet.service.base.IKitViewService;
import com.bytedance.ies.bullet.service.base.lynx.ILynxClientDelegate;

import kotlin.Metadata;

import org.json.JSONObject;

@Metadata
public class BaseLynxClientDelegate extends ILynxClientDelegate.Base {
    /**
     * The performance data for the first load arrives as a JSON object and is dropped here unless
     * a subclass overrides this.
     */
    @Override
    public void onFirstLoadPerfReady(IKitViewService view, JSONObject perf) {
    }

    @Override
    public void onFirstScreen(IKitViewService view) {
    }

    @Override
    public void onLoadFailed(IKitViewService view, String message) {
    }

    @Override
    public void onLoadSuccess(IKitViewService view) {
    }

    @Override
    public void onPageStart(IKitViewService view, String url) {
    }

    @Override
    public void onPageUpdate(IKitViewService view) {
    }

    /**
     * Errors are ignored by default, just like load failures, so a subclass that must react to
     * failures should override both.
     */
    @Override
    public void onReceivedError(IKitViewService view, String message) {
    }

    @Override
    public void onUpdatePerfReady(IKitViewService view, JSONObject perf) {
    }
}
