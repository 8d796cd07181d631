package com.bytedance.lifeservice.crm.crossplatform_api.bullet.api;

import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory;
import com.bytedance.ies.bullet.service.base.bridge.IBridgeMethod;

import java.util.List;

/**
 * Supplies bridge methods for a container built from the given context factory.
 */
public interface IBulletBridgeProvider {
    /**
     * Create bridges list.
     *
     * @param listener the listener
     * @return the list
     */
    List<IBridgeMethod> createBridges(ContextProviderFactory listener);
}
