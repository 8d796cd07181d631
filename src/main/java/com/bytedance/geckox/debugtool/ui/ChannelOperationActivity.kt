/*
 * A debug screen for working with one channel under one access key. It can start a normal or a
 * lazy update through ChannelCache, check whether the channel has a local resource path, and ask
 * ChannelCache whether the channel is marked as used. The two values start from intent extras.
 * Every action first calls validateInputs, which re-reads both text fields into the accessKey and
 * channel fields that the action then uses. All results are reported as toasts through DebugUtils.
 */
package com.bytedance.geckox.debugtool.ui

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.geckox.GeckoGlobalManager
import com.bytedance.geckox.UpdateParams
import com.bytedance.geckox.cache.ChannelCache
import com.bytedance.geckox.debugtool.R
import com.bytedance.geckox.debugtool.utils.DebugUtils
import com.bytedance.geckox.utils.ResLoadUtils
import com.bytedance.iesgurd.IESGurdUpdatePriority
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import java.io.File

class ChannelOperationActivity : AppCompatActivity() {

    /**
     * These hold the intent values at first, then whatever validateInputs last read from the edit
     * fields, so the actions never read the fields before validating.
     */
    private lateinit var accessKey: String
    private lateinit var channel: String

    private lateinit var accessKeyEdt: EditText

    private lateinit var channelEdt: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Channel操作"
        setContentView(R.layout.activity_channel_operation)
        // A missing extra becomes an empty string, which validateInputs later rejects.
        accessKey = intent.getStringExtra("accessKey") ?: ""

        accessKeyEdt = findViewById(R.id.accessKey_edit)
        accessKeyEdt.setText(accessKey)

        channel = intent.getStringExtra("channel") ?: ""
        channelEdt = findViewById<EditText>(R.id.channel_edit).apply {
            setText(channel)
        }

        findViewById<View>(R.id.accessKeySelect).setOnClickListener {
            showAccessKeySelector()
        }

        findViewById<View>(R.id.update).setOnClickListener {
            startUpdate()
        }

        findViewById<View>(R.id.lazy_update).setOnClickListener {
            startLazyUpdate()
        }

        findViewById<View>(R.id.mock_use).setOnClickListener {
            checkMockUse()
        }
        findViewById<View>(R.id.check_use).setOnClickListener {
            checkUsedStatus()
        }
    }

    private fun showAccessKeySelector() {
        // The dialog items are the registered access keys, in the map's key iteration order.
        // Passing -1 as the checked index leaves nothing preselected. Picking an item fills only
        // the edit field; the accessKey field changes on the next validateInputs call.
        val accessKeys = GeckoGlobalManager.inst().accessKeyDirs.keys.toTypedArray<CharSequence>()
        AlertDialog.Builder(this)
                .setTitle("选择AccessKey")
                .setSingleChoiceItems(accessKeys, -1) { dialog, which ->
                    accessKeyEdt.setText(accessKeys[which])
                    dialog.dismiss()
                }
                .setCancelable(true)
                .create()
                .show()
    }

    private fun startUpdate() {
        if (!validateInputs()) {
            return
        }
        // The callback shows a success toast when the result is enabled, and otherwise a failure
        // toast that includes the result's name.
        ChannelCache.update(UpdateParams(
                appId = "gecko_debug",
                accessKey = accessKey,
                channels = listOf(channel),
                updatePriority = IESGurdUpdatePriority.USE_INTERACTION,
                callback = {
                    if (it.enabled) {
                        DebugUtils.showToast("更新成功")
                    } else {
                        DebugUtils.showToast("更新失败: ${it.name}")
                    }
                }
        ))
    }

    private fun startLazyUpdate() {
        if (!validateInputs()) {
            return
        }
        // This is identical to startUpdate except for isLazyUpdate = true, so changes to the
        // shared parameters must be made in both places.
        ChannelCache.update(UpdateParams(
                appId = "gecko_debug",
                accessKey = accessKey,
                channels = listOf(channel),
                updatePriority = IESGurdUpdatePriority.USE_INTERACTION,
                isLazyUpdate = true,
                callback = {
                    if (it.enabled) {
                        DebugUtils.showToast("更新成功")
                    } else {
                        DebugUtils.showToast("更新失败: ${it.name}")
                    }
                }
        ))
    }

    private fun checkMockUse() {
        if (!validateInputs()) {
            return
        }
        // accessKeyDirs maps an access key to a directory path. A null or empty path means the key
        // is not registered, and the channel lookup is skipped.
        val ak = GeckoGlobalManager.inst().accessKeyDirs[accessKey]
        if (ak.isNullOrEmpty()) {
            DebugUtils.showToast("ak没有注册")
        } else {
            val akPath = File(ak)
            // A null or empty result means no local resource was found for this channel under that
            // directory.
            val channelRes = ResLoadUtils.getChannelPath(akPath, accessKey, channel)

            if (channelRes.isNullOrEmpty()) {
                DebugUtils.showToast("本地无该离线资源")
            } else {

                // Only the presence of a path is checked here; the resource itself is not opened
                // or read.
                DebugUtils.showToast("消费成功")
            }
        }
    }

    private fun checkUsedStatus() {
        if (!validateInputs()) {
            return
        }
        val isUsed = ChannelCache.isChannelUsed(accessKey, channel)
        if (isUsed) {
            DebugUtils.showToast("已消费")
        } else {
            DebugUtils.showToast("未消费")
        }
    }

    private fun validateInputs(): Boolean {
        // The predicate strips leading and trailing characters at or below a space, such as tabs
        // and newlines. If the access key ends up empty, the method returns before re-reading
        // channel, so the channel field keeps its previous value.
        accessKey = accessKeyEdt.text.toString().trim { it <= ' ' }
        if (accessKey.isEmpty()) {
            DebugUtils.showToast("请选择AccessKey")
            return false
        }
        channel = channelEdt.text.toString().trim { it <= ' ' }
        if (channel.isEmpty()) {
            DebugUtils.showToast("请输入channel")
            return false
        }
        return true
    }

    override fun onStop() {
        super.onStop()
        // The pre-draw dispatch runs only when EnterTransitionCrashOptimizer returns a context and
        // the device is on API 21 or higher. runCatching swallows anything a pre-draw listener
        // throws.
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                runCatching {
                    window.decorView.viewTreeObserver.dispatchOnPreDraw()
                }
            }
        }
    }
}
