package com.ss.android.ugc.aweme.awemeservice.api.impl

import androidx.lifecycle.LifecycleOwner
import com.ss.android.ugc.aweme.awemeservice.api.IAwemeCollectEventDispatcher

/**
 * Listeners passed here never receive collect events, and the returned unregister action does
 * nothing.
 */
class DowngradeAwemeCollectEventDispatcher : IAwemeCollectEventDispatcher {

    // Downgraded: never registers the listener and hands back a no-op unregister action
    override fun registerCollectListener(
        awemeId: String,
        listener: IAwemeCollectEventDispatcher.CollectListener,
        lifecycleOwner: LifecycleOwner
    ): () -> Unit = {}
}
