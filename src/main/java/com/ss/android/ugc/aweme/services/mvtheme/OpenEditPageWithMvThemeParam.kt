/*
 * Bundles the inputs for opening the edit page with an MV theme; only the activity, session,
 * source paths and effect are required, while the other fields default to empty collections or
 * null.
 */
package com.ss.android.ugc.aweme.services.mvtheme

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.ss.android.ugc.effectmanager.effect.model.Effect
import java.util.HashMap

data class OpenEditPageWithMvThemeParam(
    val activity: FragmentActivity,
    val cameraSession: TinyCameraToolSession,
    val srcFilePathList: List<String>,
    val effect: Effect,
    val urlPrefixList: List<String> = emptyList(),
    val extra: Map<String, Any?> = HashMap(),
    val onFinishCallback: ((success: Boolean) -> Unit)? = null,
    val imSceneParams: Bundle? = null
)
