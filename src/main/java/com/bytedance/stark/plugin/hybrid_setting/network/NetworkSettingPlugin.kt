/*
 * Builds a network settings panel for the Stark framework: createPluginModule returns a module
 * whose onShowPluginView collects switch actions and hands them to Stark.buildActions with this
 * module's group and plugin names. The first switch reads and writes NetworkManager.forceCASAuth,
 * so its state lives in that repo flag rather than in the action. The second is a
 * preference-backed switch on KEY_USE_HTTPS in the SP_AWEME_APP_NAME store, added only when the
 * isDouyin check passes. isValid decides for which packages the module applies.
 */
package com.bytedance.stark.plugin.hybrid_setting.network

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.bytedance.ies.stark.framework.Stark
import com.bytedance.ies.stark.framework.ui.action.IAction
import com.bytedance.ies.stark.framework.ui.action.SpSwitchAction
import com.bytedance.ies.stark.framework.ui.action.SwitchAction
import com.bytedance.ies.stark.plugin.BasePluginModule
import com.bytedance.ies.stark.plugin.Plugin
import com.bytedance.ies.stark.plugin.PluginModule
import com.bytedance.stark.plugin.hybrid_setting.R

class NetworkSettingPlugin : Plugin() {
    override fun createPluginModule(): PluginModule =
        object : BasePluginModule() {
            override fun onShowPluginView(inflater: LayoutInflater): View? {
                val arrayList = ArrayList<IAction>()
                arrayList.add(object : SwitchAction() {
                    override fun getTitle(): String = "开启Network强制证书校验"
                    override val desc: String
                        get() = "开启后，可能会导致无法抓包"

                    override fun onSwitch(context: Context, enable: Boolean): Boolean {
                        // Writes straight through to the persisted flag and returns true; the
                        // switch's shown state comes back from defaultStatus, which reads the same
                        // flag.
                        NetworkManager.forceCASAuth = enable
                        return true
                    }

                    override fun defaultStatus(context: Context): Boolean {
                        return NetworkManager.forceCASAuth
                    }
                })
                // Uses the one-argument overload, so the second package accepted through
                // includeMaya also gets this switch.
                if (NetworkManager.isDouyin(context)) arrayList.add(object : SpSwitchAction() {
                    override fun getKey(): String = NetworkManager.KEY_USE_HTTPS
                    override fun getTitle(): String = "强制Https开关"
                    override val desc: String
                        get() = "开启后，页面请求会强制走Https"
                    override val initStatus: Boolean
                        get() = true
                    override val rep: String?
                        get() = NetworkManager.SP_AWEME_APP_NAME
                })
                return Stark.buildActions(context, arrayList, getGroupName(), getPluginName())
            }

            override fun getPluginName(): String {
                return "网络设置"
            }

            override fun getOrderIndex(): Int {
                return 5
            }

            override fun getGroupName(): String? {
                // Null when context is null, because getString is reached only through the safe
                // call.
                return context?.getString(R.string.stark_base_group_name_advanced_setting)
            }

            // Accepts the isDouyin packages or the lite package, so under the lite package the
            // module shows the certificate switch but not the HTTPS switch.
            override fun isValid() = NetworkManager.isDouyin(context) || NetworkManager.isAwemeLite(context)
            override fun categoryName(): String {
                return "HDT 内置"
            }
        }
}
