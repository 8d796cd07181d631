/*
 * An empty PlatformApi implementation that adds no members of its own.
 */
package com.ss.android.ugc.aweme.account.service.default_;

import com.bytedance.sdk.account.platform.api.PlatformApi;

import kotlin.Metadata;

@Metadata
public final class DefaultPlatformApi implements PlatformApi {
}
