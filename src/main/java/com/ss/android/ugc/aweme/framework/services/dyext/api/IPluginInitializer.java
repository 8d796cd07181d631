/*
 * Single-method interface; its implementations are the elements that PluginInitializerList stores.
 */
package com.ss.android.ugc.aweme.framework.services.dyext.api;

import kotlin.Metadata;

@Metadata
public interface IPluginInitializer {

    void init();
}
