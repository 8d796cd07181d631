/*
 * Builds the debug tool's global settings screen from seven action objects and hands them to
 * DebugActionManager.buildActionsLayout, whose returned view becomes the content view. The two
 * switches take their starting state from Stark and write the new state back to Stark. The motion
 * spinner does the same with LongPressUtil.currentIndex. The container spinner and the server
 * input supply only a list or hint, a title and a key. When EnterTransitionCrashOptimizer holds a
 * context, onStop forces a pre-draw dispatch on the window's view tree.
 */
package com.bytedance.ies.stark.framework.ui.setting

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import com.bytedance.ies.stark.R
import com.bytedance.ies.stark.framework.Stark
import com.bytedance.ies.stark.framework.ui.BaseDebugActivity
import com.bytedance.ies.stark.framework.ui.action.ButtonAction
import com.bytedance.ies.stark.framework.ui.action.DebugActionManager
import com.bytedance.ies.stark.framework.ui.action.IAction
import com.bytedance.ies.stark.framework.ui.action.SpInputAction
import com.bytedance.ies.stark.framework.ui.action.SpSpinnerAction
import com.bytedance.ies.stark.framework.ui.action.SpinnerAction
import com.bytedance.ies.stark.framework.ui.action.SwitchAction
import com.bytedance.ies.stark.framework.ui.action.TextAction
import com.bytedance.ies.stark.framework.ui.activity.CommonActivity
import com.bytedance.ies.stark.util.LongPressUtil
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer

/**
 * Global settings page of the debug tool.
 */
class SettingActivity : BaseDebugActivity() {

    companion object {
        /**
         * This is the page that the usage-doc button opens through CommonActivity.loadUrl.
         */
        const val DOC_URL = "https://docs.example/docs/tools/hdt/introduction/what-is-hdt"
    }

    /**
     * This is lazy because activity resources cannot be read during construction, before the
     * context is attached. Positions in this list are what LongPressUtil.currentIndex stores.
     */
    val motionList: List<String> by lazy {
        resources.getStringArray(R.array.stark_base_motion_list).toList()
    }

    /**
     * These are the entries given to the container spinner, whose key is container_type.
     */
    val containerList = mutableListOf(
        "Bullet",
        "WebCast"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe call skips setting the title when the base activity has no title bar.
        mTitleBar?.setTitle("Setting")

        // Toggles Stark as a whole. The toast reports the new state before Stark.setStarkEnabled
        // stores it, and the initial position is read from Stark.isStarkEnabled.
        val openSwitch = object : SwitchAction() {

            override fun onSwitch(context: Context, isSwitch: Boolean): Boolean {
                val switchStr =
                    resources.getString(if (isSwitch) R.string.stark_base_open else R.string.stark_base_close)
                // The open or close word is put into the toast text by String.format, using the
                // stark_base_open_close_toast format string.
                Toast.makeText(
                    context, String.format(
                        resources.getString(R.string.stark_base_open_close_toast), switchStr
                    ), Toast.LENGTH_LONG
                ).show()
                Stark.setStarkEnabled(isSwitch)
                return true
            }

            override fun getTitle(): String {
                return resources.getString(R.string.stark_base_switch)
            }

            override fun defaultStatus(context: Context): Boolean {
                return Stark.isStarkEnabled()
            }

        }

        // Toggles the floating view in the same way, reading its initial state from
        // Stark.isStarkFloatingViewEnabled.
        val floatSwitch = object : SwitchAction() {

            override fun onSwitch(context: Context, isSwitch: Boolean): Boolean {
                val switchStr =
                    resources.getString(if (isSwitch) R.string.stark_base_open else R.string.stark_base_close)
                // Here switchStr is passed to getString as a format argument, so the text is
                // formatted there. String.format then receives the finished string and no
                // arguments.
                Toast.makeText(
                    context, String.format(
                        resources.getString(R.string.stark_base_open_close_float_toast, switchStr)
                    ), Toast.LENGTH_LONG
                ).show()
                Stark.setStarkFloatingViewEnabled(isSwitch)
                return true
            }

            override fun getTitle(): String {
                return resources.getString(R.string.stark_base_float_ball_switch)
            }

            override fun defaultStatus(context: Context): Boolean {
                return Stark.isStarkFloatingViewEnabled()
            }

        }

        val motionSpinner = object : SpinnerAction() {

            // The spinner opens at the index last stored in LongPressUtil.currentIndex.
            override fun defaultSelectedIndex(context: Context): Int {
                return LongPressUtil.currentIndex
            }

            override fun getList(context: Context): List<String> {
                return motionList
            }

            override fun onSelected(context: Context, item: String) {
                // indexOf returns -1 for an item not in motionList, and then currentIndex keeps
                // its old value. Choosing the second entry stores 1.
                motionList.indexOf(item).let {
                    if (it >= 0) {
                        LongPressUtil.currentIndex = it
                    }
                }
            }

            override fun getTitle(): String {
                return resources.getString(R.string.stark_base_way_evocation_instance_plugin)
            }
        }

        val containerSpinner = object :SpSpinnerAction(){

            override fun getList(context: Context): List<String> {
                return containerList
            }

            override fun getTitle(): String {
                return resources.getString(R.string.stark_base_choose_used_container)
            }

            override fun getKey(): String {
                return "container_type"
            }

        }

        // This row shows the version string returned by Stark.getHybridDevToolVersion.
        val versionText = object : TextAction() {

            override fun getValue(context: Context): String {
                return Stark.getHybridDevToolVersion()
            }

            override fun getTitle(): String {
                return resources.getString(R.string.stark_base_version)
            }
        }

        val docButton = object :ButtonAction(){
            override fun getTitle(): String {
                return resources.getString(R.string.stark_base_usage_doc)
            }

            override fun onClick(context: Context) {
                CommonActivity.loadUrl(context, DOC_URL)
            }

        }

        // This input has no default value here, only a hint; its key is key_server_url.
        val serverInput = object :SpInputAction(){
            override fun getTitle(): String {
                return  resources.getString(R.string.stark_base_server_address)
            }

            override fun hint(context: Context): String {
                return  resources.getString(R.string.stark_base_input_test_server_address)
            }

            override fun getKey(): String {
                return "key_server_url"
            }

        }

        // All seven actions go to the layout builder together, along with the labels "global" and
        // "setting".
        val actionList = mutableListOf<IAction>(openSwitch, floatSwitch,
            motionSpinner, containerSpinner, versionText, docButton,serverInput)
        setContentView(
            DebugActionManager.buildActionsLayout(
                this, actionList,
                "global",
                "setting"
            )
        )
    }

    override fun onStop() {
        super.onStop()
        // Flush pending pre-draw listeners to avoid enter-transition crashes
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    // Any Throwable raised by the pre-draw listeners is discarded, so stopping the
                    // activity continues either way.
                    window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                }
            }
        }
    }
}
