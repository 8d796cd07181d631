/*
 * Creates the TTVideoEngine for a playback. Unless a hotfix patch supplies the engine, it builds
 * one from the context and mode alone; the play entity and video context arguments do not affect
 * the default path.
 */
package com.ss.android.videoshop.api.impl;

import android.content.Context;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.videoshop.api.VideoEngineFactory;
import com.ss.android.videoshop.context.VideoContext;
import com.ss.android.videoshop.entity.PlayEntity;
import com.ss.ttvideoengine.TTVideoEngine;

public class TTVideoEngineFactory implements VideoEngineFactory {
    // Set by the hotfix framework to redirect calls to patched code.
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public TTVideoEngine createEngine(Context context, int mode, PlayEntity playEntity,
                                      VideoContext videoContext) {
        // mode is boxed as an Integer for the proxy's argument array. If the patch reports
        // isSupported, its result is cast to TTVideoEngine and returned instead.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(mode), playEntity, videoContext}, this, changeQuickRedirect, false, 45995);
        if (result.isSupported) {
            return (TTVideoEngine) result.result;
        }

        // A fresh engine is built on every call and nothing is cached, so each caller gets its own
        // instance.
        return new TTVideoEngine(context, mode);
    }
}
