/*
 * Hands out the effect SDK's general parameter store and its message center.
 */
package com.ss.android.ugc.aweme.services.external.legacy;

public interface ILegacyEffectSDKService {

    IGeneralParam generalParam();

    IMessageCenter messageCenter();
}
