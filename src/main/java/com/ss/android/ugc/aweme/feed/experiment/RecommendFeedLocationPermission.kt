/*
 * Ties the recommend_feed_location_permission settings key to a lazily read Boolean.
 * LazyThreadSafetyMode.NONE skips locking, so concurrent first reads may each run the getter.
 */
package com.ss.android.ugc.aweme.feed.experiment

import com.bytedance.ies.abmock.settings.SettingsKey

@SettingsKey("recommend_feed_location_permission")
object RecommendFeedLocationPermission {
    private val enabledLazy: Lazy<Boolean> = lazy(LazyThreadSafetyMode.NONE, RecommendFeedLocationPermissionGetter)
}
