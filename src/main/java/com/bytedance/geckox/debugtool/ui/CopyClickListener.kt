package com.bytedance.geckox.debugtool.ui

import android.view.View
import com.bytedance.geckox.debugtool.utils.DebugUtils
import com.bytedance.geckox.gson.GsonProvider
import com.bytedance.geckox.settings.model.GlobalConfigSettings

/**
 * Copies to the clipboard either a text captured at creation (later changes to the source do not
 * affect what is copied) or the settings' prefix2AccessKey map as JSON. With settings, the click
 * does nothing when settings or any link down to prefix2AccessKey is null.
 */
internal class CopyClickListener private constructor(
    private val settings: GlobalConfigSettings?,
    private val text: String?
) : View.OnClickListener {

    constructor(settings: GlobalConfigSettings?) : this(settings, null)

    constructor(text: String) : this(null, text)

    override fun onClick(v: View) {
        if (text != null) {
            DebugUtils.copyToClipboard(text)
            return
        }
        settings?.resourceMeta?.config?.prefix2AccessKey?.let {
            DebugUtils.copyToClipboard(GsonProvider.getInstance().gson.toJson(it));
        }
    }
}
