/*
 * Factory that builds a list of bridge methods from the supplied ContextProviderFactory.
 */
package com.bytedance.ies.android.rifle.initializer.depend.business;

import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory;
import com.bytedance.ies.bullet.service.base.bridge.IBridgeMethod;

import java.util.List;

public interface IBridgeMethodProvider {

    List<IBridgeMethod> createBridges(ContextProviderFactory contextProviderFactory);
}
