/*
 * Service contract that returns bridge method maps keyed by string for a namespace, split into a
 * protected set and a public set.
 */
package com.bytedance.android.anniex.ability.service;

import com.bytedance.ies.bullet.service.base.api.IBulletService;
import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod;

import java.util.Map;

import kotlin.Metadata;

@Metadata
public interface BridgeMethodProvider extends IBulletService {
    /**
     * Each call takes its own namespace, so one provider can serve several namespaces.
     */
    public abstract Map<String, IDLXBridgeMethod> getProtectedMethods(String namespace);

    public abstract Map<String, IDLXBridgeMethod> getPublicMethods(String namespace);
}
