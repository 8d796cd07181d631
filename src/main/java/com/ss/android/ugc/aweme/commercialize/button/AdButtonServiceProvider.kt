package com.ss.android.ugc.aweme.commercialize.button

import com.bytedance.common.utility.Logger

object AdButtonServiceProvider {

    // Loaded by reflection; stays null when the implementation is missing or cannot be created.
    private val serviceLazy = lazy {
        val service = try {
            Class.forName("com.ss.android.ugc.aweme.commercialize.button.AdButtonService")
                    .newInstance() as IAdButtonService
        } catch (t: Throwable) {
            null
        }

        if (service == null) {
            Logger.e("AdButtonServiceProvider", "AdButtonService is null!")
        }
        service
    }
}
