/*
 * Groups access to four sub-services; CommercializeServiceDefault implements it by returning a new
 * default object for each.
 */
package com.ss.android.ugc.aweme.commercialize.service;

import kotlin.Metadata;

@Metadata
public interface ICommercializeService {
    AdEventSecureService getAdEventSecureService();

    AdRouterTaskFactoryService getAdRouterTaskFactoryService();

    CommerceImmunityService getCommerceImmunityService();

    SendTrackService getSendTrackService();
}
