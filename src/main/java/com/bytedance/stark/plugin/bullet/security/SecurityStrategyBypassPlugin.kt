/*
 * Provides a debug panel plugin whose switches persist four boolean flags in StarkGlobalSp and
 * whose buttons reset the Argus repository or open a test page. The companion properties are the
 * shared access point: each getter reads its flag straight from StarkGlobalSp under a fixed key,
 * and each setter writes that same key, so the switch actions and any other reader see one
 * persisted value. When the panel is shown, onShowPluginView builds the action list. The switch
 * actions take their initial state from these properties and write changes back through them.
 * updateConfig runs the repository reset on a background coroutine.
 */
package com.bytedance.stark.plugin.bullet.security

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import com.bytedance.android.anniex.assemble.AnnieXDebugConfig
import com.bytedance.android.anniex.debug.R
import com.bytedance.ies.argus.api.ArgusSecureManager
import com.bytedance.ies.stark.framework.ui.action.ButtonAction
import com.bytedance.ies.stark.framework.ui.action.DebugActionManager
import com.bytedance.ies.stark.framework.ui.action.SpSwitchAction
import com.bytedance.ies.stark.plugin.BasePluginModule
import com.bytedance.ies.stark.plugin.Plugin
import com.bytedance.ies.stark.plugin.PluginModule
import com.bytedance.ies.stark.util.StarkGlobalSp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Hooks into the framework through onApplicationCreated, which does nothing here, and
 * createPluginModule, which supplies the panel.
 */
class SecurityStrategyBypassPlugin : Plugin() {
    companion object{

        const val TEST_PAGE_SCHEMA =
            "sslocal://webview?url=https%3A%2F%2Fhybrid-test.example%2F"

        /**
         * Reads always go to StarkGlobalSp with a default of false, so the value survives restarts
         * and the getter never returns the assigned field; each key string here must stay
         * identical to the one returned by the matching switch action's getKey.
         */
        var disableLynxSignVerify: Boolean = false
            get() = StarkGlobalSp.getBoolean("security_disable_lynx_sign_verify", false)
            set(enable) {
                field = enable;
                StarkGlobalSp.putBoolean("security_disable_lynx_sign_verify", enable)
            }

        var disableLynxJSBAuth: Boolean = false
            get() = StarkGlobalSp.getBoolean("security_disable_lynx_jsb_auth", false)
            set(enable) {
                field = enable;
                StarkGlobalSp.putBoolean("security_disable_lynx_jsb_auth", enable)
            }

        var disablePrefetchVerify: Boolean = false
            get() = StarkGlobalSp.getBoolean("security_disable_prefetch_verify", false)
            set(enable) {
                field = enable;
                StarkGlobalSp.putBoolean("security_disable_prefetch_verify", enable)
            }

        var enableGetArgusConfigFromDevServer: Boolean = false
            get() = StarkGlobalSp.getBoolean("security_get_argus_config_from_dev_server", false)
            set(enable) {
                field = enable;
                StarkGlobalSp.putBoolean("security_get_argus_config_from_dev_server", enable)
            }
    }

    override fun onApplicationCreated(context: Context) {
    }

    /**
     * Returns a new anonymous module on each call; the name, group, logo and description it
     * returns are fixed values.
     */
    override fun createPluginModule(): PluginModule {
        return object: BasePluginModule() {
            override fun getPluginName(): String {
                return "内测开关"
            }

            override fun getGroupName(): String {
                return "安全策略"
            }

            override fun getPluginLogo(): Int  = R.drawable.xdebugger_hybrid_argus_logo


            override fun getPluginDescription(): String = "内测关闭Lynx验签、JSB鉴权等安全策略限制"

            override fun onShowPluginView(inflater: LayoutInflater): View {
                // The context comes from BasePluginModule, and the result of buildActionsLayout is
                // asserted non-null with !!, so a null layout throws NullPointerException instead
                // of being returned.
                return DebugActionManager.buildActionsLayout(context, listOf(
                    object:SpSwitchAction() {
                        override fun getKey(): String = "security_disable_lynx_sign_verify"

                        override fun getTitle(): String = "禁用 Lynx 验签"

                        // Computed on each access from disableLynxSignVerify, so the switch starts
                        // from the currently persisted value rather than a copy taken when the
                        // object was built.
                        override val initStatus: Boolean get() {
                            return disableLynxSignVerify
                        }

                        override fun onSwitch(context: Context, enable: Boolean): Boolean {
                            // Assigning through the companion setter persists the flag to
                            // StarkGlobalSp; every switch in this list returns true after its
                            // write.
                            disableLynxSignVerify = enable
                            return true
                        }

                    },

                    object:SpSwitchAction() {
                        override fun getKey(): String = "security_disable_lynx_jsb_auth"

                        override fun getTitle(): String = "禁用 Lynx JSB 鉴权"

                        override val initStatus: Boolean get() {
                            return disableLynxJSBAuth
                        }

                        override fun onSwitch(context: Context, enable: Boolean): Boolean {
                            disableLynxJSBAuth = enable
                            return true
                        }

                    },

                    object:SpSwitchAction() {
                        override fun getKey(): String = "security_disable_prefetch_verify"

                        override fun getTitle(): String = "禁用Prefetch白名单校验"

                        override val initStatus: Boolean get() {
                            return disablePrefetchVerify
                        }

                        override fun onSwitch(context: Context, enable: Boolean): Boolean {
                            disablePrefetchVerify = enable
                            return true
                        }

                    },

                    object:SpSwitchAction() {
                        override fun getKey(): String = "security_get_argus_config_from_dev_server"

                        override fun getTitle(): String = "argus sdk 获取 dev 配置"

                        override val initStatus: Boolean get() {
                            return enableGetArgusConfigFromDevServer
                        }

                        // Unlike the other switches, this one also resets the Argus repository
                        // after persisting, whether the flag is turned on or off, and then shows a
                        // short toast.
                        override fun onSwitch(context: Context, enable: Boolean): Boolean {
                            enableGetArgusConfigFromDevServer = enable
                            updateConfig()
                            Toast.makeText(context,"已触发拉取配置",Toast.LENGTH_SHORT).show()
                            return true
                        }

                    },

                    object:ButtonAction() {
                        override fun getTitle(): String = "argus sdk主动触发拉取 dev 配置"

                        // Runs the same repository reset as the dev-config switch without changing
                        // any flag.
                        override fun onClick(context: Context) {
                            updateConfig()
                            Toast.makeText(context,"已触发拉取配置",Toast.LENGTH_SHORT).show()
                        }

                    },

                    object:ButtonAction() {

                        override fun getTitle(): String = "Argus Playground"

                        override fun getDesc(): String? = "Argus 测试页面 Playground"

                        override fun onClick(context: Context) {
                            // The constant is an sslocal scheme whose url query parameter holds a
                            // URL-encoded target page; AnnieXDebugConfig.openPage receives the
                            // parsed Uri.
                            val uri = Uri.parse(TEST_PAGE_SCHEMA)
                            AnnieXDebugConfig.openPage(context, uri)
                        }

                    }
                ))!!
            }
        }
    }

    /**
     * Each call creates a new CoroutineScope on Dispatchers.IO and returns at once, so
     * clearRepository may still be running when the caller shows its toast, and nothing waits for
     * it to finish.
     */
    private fun updateConfig() {
        CoroutineScope(Dispatchers.IO).launch {
            ArgusSecureManager.clearRepository()
        }
    }
}
