/*
 * Provides the manager for avatar decoration hints.
 */
package com.ss.android.ugc.aweme.services.external.legacy;

public interface ILegacyMainService {
    IAvatarDecoHintManager provideAvatarDecoHintManager();
}
