/*
 * Declares the service through which callers get the beauty feature's parts. A data manager is
 * built from a key, a filter config, a persistence store and a city supplier, and the panel view
 * factory then takes that manager plus an event tracker, so a manager must exist before a factory
 * is requested.
 */
package com.ss.android.ugc.aweme.services.external.feature

import com.ss.android.ugc.aweme.services.external.feature.beauty.IBeautyConfigureProxies
import com.ss.android.ugc.aweme.services.external.feature.beauty.IBeautyManagerProxies
import com.ss.android.ugc.aweme.services.external.feature.beauty.IBeautyPanelProxies

interface IBeautyFeatureService {
    fun provideBeautyNodeType(): Int
    fun provideBeautyContext(): IBeautyConfigureProxies.GlobalContext
    /**
     * The result is nullable, so callers must handle having no sync manager.
     */
    fun provideDataSyncManager(): IBeautyManagerProxies.DataSyncManager?
    fun createDataManager(
        key: String,
        config: IBeautyConfigureProxies.BeautyFilterConfig,
        persistenceManager: IBeautyManagerProxies.PersistenceManager,
        city: () -> Any
    ): IBeautyManagerProxies.DataManager

    fun providePanelViewFactory(
        manager: IBeautyManagerProxies.DataManager,
        tracker: IBeautyPanelProxies.PanelViewEventTracker,
        configure: ((IBeautyConfigureProxies.PanelViewConfigure) -> Unit)? = null
    ): IBeautyPanelProxies.PanelViewFactory
}
