package com.bytedance.ies.android.rifle.initializer.depend.business.kit;

import com.bytedance.ies.bullet.service.base.IKitViewService;
import com.bytedance.ies.bullet.service.base.lynx.ILynxClientDelegate;

import kotlin.Metadata;

import org.json.JSONObject;

@Metadata
public class BaseLynxClientDelegate extends ILynxClientDelegate.Base {
    @Override
    public void onFirstLoadPerfReady(IKitViewService iKitViewService, JSONObject jSONObject) {
    }

    @Override
    public void onFirstScreen(IKitViewService iKitViewService) {
    }

    @Override
    public void onLoadFailed(IKitViewService iKitViewService, String str) {
    }

    @Override
    public void onLoadSuccess(IKitViewService iKitViewService) {
    }

    @Override
    public void onPageStart(IKitViewService iKitViewService, String str) {
    }

    @Override
    public void onPageUpdate(IKitViewService iKitViewService) {
    }

    @Override
    public void onReceivedError(IKitViewService iKitViewService, String str) {
    }

    @Override
    public void onUpdatePerfReady(IKitViewService iKitViewService, JSONObject jSONObject) {
    }
}
