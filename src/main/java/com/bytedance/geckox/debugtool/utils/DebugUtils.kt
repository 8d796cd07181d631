/*
 * Debug helpers that give feedback through toasts, using the context held by GeckoGlobalManager.
 * Each one does nothing when that context is null. showToast posts to the main thread through
 * ChannelCache and also logs the message. copyToClipboard shows its toast on the calling thread.
 */
package com.bytedance.geckox.debugtool.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.widget.Toast
import com.bytedance.geckox.GeckoGlobalManager
import com.bytedance.geckox.UpdateConfig
import com.bytedance.geckox.cache.ChannelCache
import com.bytedance.geckox.logger.GeckoLogger
import com.bytedance.iesgurd.IESGurdUpdatePriority

object DebugUtils {
    public fun showToast(msg: String) {
        GeckoGlobalManager.inst().context?.let {
            ChannelCache.runOnMainThread {
                Toast.makeText(it, msg, Toast.LENGTH_SHORT).show()
                GeckoLogger.log(msg)
            }
        }
    }

    fun copyToClipboard(path: String) {
        GeckoGlobalManager.inst().context?.let { ctx ->
            var cmb = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val mClipData = ClipData.newPlainText(null, path)
            cmb.setPrimaryClip(mClipData)
            Toast.makeText(ctx, "copy success", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Builds an interactive-priority update config whose listener toasts either success or the
     * error message. It passes the config with the URI to ChannelCache.resolveUri and toasts the
     * string that call returns.
     */
    fun updateFromUri(uri: Uri){
        val config = UpdateConfig("", priority = IESGurdUpdatePriority.USE_INTERACTION, updateListener = {
            if (it.succeeded()){
                showToast("扫码更新成功，如果被轮询更新，可以在Gecko Debugger中关闭轮询")
            }else showToast("扫码更新失败: "+it.errorMessage())
        }
        )
        showToast(ChannelCache.resolveUri(uri, config))
    }
}
