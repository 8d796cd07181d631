package com.bytedance.lifeservice.crm.crossplatform_api.bullet.api;

import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory;
import com.bytedance.ies.bullet.service.base.bridge.IBridgeMethod;
import com.bytedance.ies.bullet.service.base.bridge.IGenericBridgeMethod;
import com.bytedance.lifeservice.crm.crossplatform_api.gecko2.AccessKeyProvider;

import java.util.List;

import org.json.JSONObject;

/**
 * Host hooks Bullet needs: offline bundle key, bridge lists and AB values.
 */
public interface IBulletHostProxy {
    /**
     * Gets offline bundle config.
     *
     * @return the offline bundle config
     */
    AccessKeyProvider getOfflineBundleConfig();

    /**
     * Create bridges list.
     *
     * @param listener the listener
     * @return the list
     */
    List<IBridgeMethod> createBridges(ContextProviderFactory listener);

    /**
     * Create idl bridges list.
     *
     * @param portalContext the portal context
     * @return the list
     * @throws IllegalAccessException the illegal access exception
     * @throws InstantiationException the instantiation exception
     */
    List<IGenericBridgeMethod> createIDLBridges(ContextProviderFactory portalContext) throws IllegalAccessException, InstantiationException;

    /**
     * Gets all ab values.
     *
     * @param scene the scene
     * @return the all ab values
     */
    JSONObject getAllABValues(String scene);
}
