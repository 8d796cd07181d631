/*
 * Base contract for services with a creation hook, onCreate. getName is optional and defaults to
 * null through DefaultImpls, and the DefaultImpls of the sub-interfaces delegate to that helper.
 */
package com.bytedance.ies.stark.framework.service;

import kotlin.Metadata;

@Metadata
public interface IAutoService {
    void onCreate();

    default String getName() {
        return DefaultImpls.getName(this);
    }

    /**
     * Default implementation of getName: no name.
     */
    @Metadata
    final class DefaultImpls {
        public static String getName(IAutoService service) {
            return null;
        }
    }
}
