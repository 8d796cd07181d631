/*
 * Service that reports the PIA devtool version string; getName keeps the base default of null.
 */
package com.bytedance.ies.stark.framework.service.pia;

import com.bytedance.ies.stark.framework.service.IAutoService;

import kotlin.Metadata;

@Metadata
public interface IPIADevtoolService extends IAutoService {
    String getPIADevtoolVersion();

    @Metadata
    final class DefaultImpls {
        public static String getName(IPIADevtoolService service) {
            return IAutoService.DefaultImpls.getName(service);
        }
    }
}
