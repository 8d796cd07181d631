/*
 * Declares the entry points of the Rifle service. init takes a RifleBuilder. preload takes a list
 * of resource URLs, an IResourceLoadDepend and an update listener. load and preRender each take a
 * RifleLoaderBuilder and return a container handler or a pre-render handler. Bridge events are
 * grouped by EventType: observers register and unregister per type, and dispatchEvent sends one
 * BridgeEvent under one type.
 */
package com.bytedance.ies.android.rifle;

import com.bytedance.ies.android.rifle.initializer.RifleBuilder;
import com.bytedance.ies.android.rifle.initializer.bridge.BridgeEvent;
import com.bytedance.ies.android.rifle.initializer.bridge.BridgeEventObserver;
import com.bytedance.ies.android.rifle.initializer.bridge.EventType;
import com.bytedance.ies.android.rifle.initializer.depend.business.IResourceLoadDepend;
import com.bytedance.ies.android.rifle.initializer.depend.global.OnUpdateListener;
import com.bytedance.ies.android.rifle.loader.IRifleContainerHandler;
import com.bytedance.ies.android.rifle.loader.IRiflePreRenderHandler;
import com.bytedance.ies.android.rifle.loader.RifleLoaderBuilder;
import com.bytedance.ies.android.rifle.loader.RifleLoaderEventListener;
import com.bytedance.ies.bullet.service.base.IPreRenderCallback;

import java.util.List;

public interface IRifleService {

    void dispatchEvent(EventType eventType, BridgeEvent event);

    void init(RifleBuilder builder);

    void preload(List<String> resourceUrls, IResourceLoadDepend loadDepend, OnUpdateListener updateListener);

    IRifleContainerHandler load(RifleLoaderBuilder builder);

    IRiflePreRenderHandler preRender(RifleLoaderBuilder builder, IPreRenderCallback preRenderCallback, RifleLoaderEventListener eventListener);

    void registerBridgeEventObserver(EventType eventType, BridgeEventObserver<BridgeEvent> listener);

    /**
     * Takes the same EventType and observer pair that was used when registering.
     */
    void unRegisterBridgeEventObserver(EventType eventType, BridgeEventObserver<BridgeEvent> listener);

}
