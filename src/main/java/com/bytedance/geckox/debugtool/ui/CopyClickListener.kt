package com.bytedance.geckox.debugtool.ui

import android.view.View
import com.bytedance.geckox.debugtool.utils.DebugUtils
import com.bytedance.geckox.gson.GsonUtil
import com.bytedance.geckox.settings.model.GlobalConfigSettings

/**
 * The click does nothing when settings or any link down to prefix2AccessKey is null; otherwise it
 * copies that map as JSON.
 */
internal class CopyClickListener(private val settings: GlobalConfigSettings?) : View.OnClickListener {
    override fun onClick(v: View) {
        settings?.resourceMeta?.config?.prefix2AccessKey?.let {
            DebugUtils.copyToClipboard(GsonUtil.inst().gson().toJson(it));
        }
    }
}
