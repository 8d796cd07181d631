/*
 * Edits and runs an update check for one access key with a channel and/or group, for debugging.
 * onCreate fills the access key and channel fields from intent extras and wires the switch, the
 * picker dialog and the update button. checkUpdate reads the edit fields again, rejects missing
 * input or an unregistered client, then passes a one-entry channel map plus the group to the
 * client's checkUpdateMulti. The onDemand flag, set only by the switch, decides whether lazy
 * update is requested, and UpdateListener reports each outcome as a toast.
 */
package com.bytedance.geckox.debugtool.ui

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.Switch
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.geckox.GeckoClientManager
import com.bytedance.geckox.GeckoGlobalManager
import com.bytedance.geckox.OptionCheckUpdateParams
import com.bytedance.geckox.debugtool.R
import com.bytedance.geckox.debugtool.utils.DebugUtils
import com.bytedance.geckox.listener.GeckoUpdateListener
import com.bytedance.geckox.model.CheckRequestBodyModel
import com.bytedance.geckox.model.UpdatePackage
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import android.util.Pair
import java.util.ArrayList
import java.util.HashMap

class ChannelOperationOldActivity : AppCompatActivity() {
    /**
     * Mirrors the on_demand switch and is read only when checkUpdate builds its params.
     */
    private var onDemand = false
    /**
     * Set from the intent in onCreate and set again from the edit field on every checkUpdate, so
     * the edit field decides what is sent.
     */
    private lateinit var accessKey: String
    private lateinit var channel: String
    /**
     * Has no intent extra; it is read only from groupEdt inside checkUpdate.
     */
    private var group = ""


    private lateinit var channelEdt: EditText
    private lateinit var accessKeyEdt: EditText
    private lateinit var groupEdt: EditText
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Channel操作"
        setContentView(R.layout.activity_channel_operation_old)
        // A missing extra becomes an empty string, so the lateinit field is set before the UI
        // reads it.
        accessKey = intent.getStringExtra("accessKey") ?: ""
        accessKeyEdt = findViewById(R.id.accessKey_edit)
        accessKeyEdt.setText(accessKey)
        channel = intent.getStringExtra("channel") ?: ""
        channelEdt = findViewById(R.id.channel_edit)
        channelEdt.setText(channel)
        groupEdt = findViewById(R.id.group_edit)
        findViewById<Switch>(R.id.on_demand).run {
            // Reset before the listener is attached, so this assignment does not call the
            // listener; onDemand is already false.
            isChecked = false
            setOnCheckedChangeListener { _, isChecked -> onDemand = isChecked }
        }
        findViewById<View>(R.id.accessKeySelect).setOnClickListener { showAccessKeyDialog() }
        findViewById<View>(R.id.update).setOnClickListener { checkUpdate() }
    }

    private fun showAccessKeyDialog() {
        // The dialog index maps back into this same array, so the labels and the chosen value stay
        // aligned; with no registered keys the list is empty.
        val registeredAccessKeys =
            GeckoGlobalManager.inst().accessKeyDirs.keys.toTypedArray()
        val builder = AlertDialog.Builder(this)
        builder.setTitle("选择AccessKey")
            .setSingleChoiceItems(
                registeredAccessKeys, -1
            ) { dialog, which ->
                accessKeyEdt.setText(registeredAccessKeys[which])
                dialog.dismiss()
            }
        builder.setCancelable(true)
        builder.create().show()
    }

    private fun checkUpdate() {
        // Trimming every char at or below a space strips both spaces and control characters at
        // each end, so whitespace-only input counts as empty.
        accessKey = accessKeyEdt.text.toString().trim { it <= ' ' }
        if (accessKey.isEmpty()) {
            DebugUtils.showToast("请选择AccessKey")
            return
        }
        channel = channelEdt.text.toString().trim { it <= ' ' }
        group = groupEdt.text.toString().trim { it <= ' ' }
        // Either field alone is enough, so channel "" with group "g" passes this check, but both
        // empty stops the check.
        if (TextUtils.isEmpty(channel) && TextUtils.isEmpty(group)) {
            DebugUtils.showToast("请输入channel或group")
            return
        }
        // A null client means nothing was registered under this key, so no request is built.
        val geckoClient = GeckoClientManager.getGeckoClientFromRegister(accessKey)
        if (geckoClient == null) {
            DebugUtils.showToast("未注册GeckoClient")
            return
        }
        // The map always holds exactly one entry, keyed by the access key, with a one-element list
        // holding the typed channel.
        val channelsMap = HashMap<String, MutableList<CheckRequestBodyModel.TargetChannel>>()
        val channels: MutableList<CheckRequestBodyModel.TargetChannel> = ArrayList()
        channels.add(CheckRequestBodyModel.TargetChannel(channel))
        channelsMap[accessKey] = channels
        val params = OptionCheckUpdateParams()
        params.setChannelUpdatePriority(3)
        // Lazy update is set only when the switch is on; otherwise the params keep their default.
        if (onDemand) {
            params.setLazyUpdate(true)
        }
        // Each check gets its own listener, so results from earlier checks still produce their own
        // toasts.
        params.setListener(UpdateListener())
        geckoClient.checkUpdateMulti(group, channelsMap, params)
    }

    override fun onStop() {
        super.onStop()
        // Dispatches one more pre-draw pass after stopping while the enter-transition crash optimizer is active.
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                }
            }
        }
    }


    /**
     * A nested, not inner, class, so it holds no reference to the activity; each callback runs the
     * base behaviour before showing its toast.
     */
    class UpdateListener : GeckoUpdateListener() {
        override fun onCheckServerVersionFail(
            updatePackages: Map<String, List<Pair<String, Long>>>?, exception: Throwable
        ) {
            super.onCheckServerVersionFail(updatePackages, exception)
            DebugUtils.showToast("检查更新失败: " + exception.message)
        }

        override fun onUpdateSuccess(updatePackage: UpdatePackage, cost: Long) {
            super.onUpdateSuccess(updatePackage, cost)
            DebugUtils.showToast("更新成功")
        }

        override fun onUpdateFailed(updatePackage: UpdatePackage, throwable: Throwable) {
            super.onUpdateFailed(updatePackage, throwable)
            DebugUtils.showToast("更新失败: " + throwable.message)
        }
    }
}
