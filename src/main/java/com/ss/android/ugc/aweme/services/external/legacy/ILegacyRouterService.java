/*
 * Provides the parser for router intents.
 */
package com.ss.android.ugc.aweme.services.external.legacy;

public interface ILegacyRouterService {
    IAVRouterIntentParser provideRouterIntentParser();
}
