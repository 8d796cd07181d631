/*
 * Callers fetch this service from ServiceManager, and the callers shown treat a missing service as
 * a plain false or a no-op.
 */
package com.bytedance.lifeservice.crm.crossplatform_api;

import android.content.Context;

import com.bytedance.geckox.GeckoClient;
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory;
import com.bytedance.ies.bullet.service.base.bridge.IBridgeMethod;
import com.bytedance.ies.bullet.service.base.bridge.IGenericBridgeMethod;
import com.bytedance.lifeservice.crm.crossplatform_api.gecko2.AccessKeyProvider;
import com.bytedance.lifeservice.crm.crossplatform_api.gecko2.GeckoClient2;

import java.util.List;
import java.util.Map;

/**
 * The hybrid side's service: bridge methods for the container, gecko offline packages, the
 * page-facing settings and the screens it opens. Bound to LsCrossPlatformServiceImpl.
 */
public interface ILsCrossPlatformService {
    void initialize();

    /**
     * Both bridge lists take the context provider factory and declare the exceptions of reflective
     * instantiation, so a caller must handle a bridge class that cannot be created.
     */
    List<IGenericBridgeMethod> provideXBridges2Bullet(ContextProviderFactory providerFactory) throws IllegalAccessException, InstantiationException;

    List<IBridgeMethod> provideNormalXBridges2Bullet(ContextProviderFactory providerFactory) throws IllegalAccessException, InstantiationException;

    /**
     * These three mirror the getters of ILsCrossPlatformDepend; the last one drops the get prefix.
     */
    Map<String, Object> getXBridgeRefactorConfig();

    List<String> getJsbDomainListConfig();

    boolean switchJsbFetchToAsync();

    void startImageChooseUploadActivity(Context context, int maxSelectNum, String enterForm);

    boolean startAdsAppActivity(Context context, String url, String packageName);

    void registerGeckoXClientSpi();

    void initGecko();

    void checkGeckoUpdate();

    AccessKeyProvider getWebOfflineConfig();

    GeckoClient2 getLsResourceRequestIntercept();

    String getOfflineRootDirWithoutAccessKey();

    GeckoClient getNormalGeckoXClient();

    void initPiaConfig();

    /**
     * LsAssistantDepend reads this through the service and defaults to false.
     */
    boolean isInFeedbackActivity();
}
