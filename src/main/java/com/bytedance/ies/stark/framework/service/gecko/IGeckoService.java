/*
 * Service that gives the version of a channel, found by access key and channel name, and clears
 * stored resources; getName keeps the base default of null.
 */
package com.bytedance.ies.stark.framework.service.gecko;

import com.bytedance.ies.stark.framework.service.IAutoService;

import kotlin.Metadata;

@Metadata
public interface IGeckoService extends IAutoService {
    long getChannelVersion(String accessKey, String channel);
    void clearResource();

    @Metadata
    final class DefaultImpls {
        public static String getName(IGeckoService service) {
            return IAutoService.DefaultImpls.getName(service);
        }
    }
}
