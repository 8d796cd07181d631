/*
 * Declares no methods; implementing it only adds this type.
 */
package com.ss.android.ugc.aweme.sharer.panelv2.base;

import kotlin.Metadata;

@Metadata
public interface ChannelExtension {
}
