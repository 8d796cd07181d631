/*
 * Service contract for observing resource loading. Loader clients are added and removed, requests
 * and responses are reported through onRequest and onResponse, and recorded responses can be read
 * per View or as one overall list. It also looks up a GeckoInfo by URL and tests whether a
 * response belongs to a View.
 */
package com.bytedance.ies.stark.core.resource;

import android.view.View;

import com.bytedance.ies.stark.framework.service.IAutoService;

import java.util.List;

import kotlin.Metadata;

@Metadata
public interface IResourceService extends IAutoService {
    void addResourceLoadClient(ResourceLoaderClient client);

    void removeResourceLoadClient(ResourceLoaderClient client);

    void setXResourceLoaderCDNCacheDisabled(boolean disabled);

    void clearInstanceResponseList(View view);

    void onRequest(ResourceRequest request);

    void onResponse(ResourceResponse response);

    List<ResourceResponse> getInstanceResponseList(View view);

    List<ResourceResponse> getInstanceOrNullResponseList(View view);

    List<ResourceResponse> getResourceList();

    GeckoInfo getGeckoInfo(String url);

    boolean isTargetResponse(View view, ResourceResponse response);

    @Metadata
    public static final class DefaultImpls {
        /**
         * Uses the shared IAutoService default name.
         */
        public static String getName(IResourceService service) {
            return IAutoService.DefaultImpls.getName((IAutoService) service);
        }
    }
}
