/*
 * Debug panel for resource loading, built from switches and two edit dialogs. Switch states and
 * the URL-replacement pair persist in StarkGlobalSp under fixed keys, while the channel-proxy pair
 * is held on ResourceHookManager. The constructor inflates the layout, attaches listeners, then
 * loads stored state into the switches. Every toggle writes its key at once.
 */
package com.bytedance.stark.plugin.bullet.resourceloader

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.bytedance.android.anniex.debug.R
import com.bytedance.ies.stark.util.StarkGlobalSp

class LynxResourceHookLayout(context: Context) :
    FrameLayout(context) {

    /**
     * The layout must be inflated before any findViewById. Because listeners are attached before
     * initViewState, setting a switch to a stored true fires its listener, which writes that same
     * value back.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.xdebugger_bullet_resource_loader, this)
        setupView()
        initViewState()
    }

    private fun setupView() {
        // There is no save step; each switch change is written immediately.
        findViewById<Switch>(R.id.force_switch).setOnCheckedChangeListener { _, isOpen ->
            StarkGlobalSp.putBoolean("force_use_online_resource", isOpen)
        }
        findViewById<Switch>(R.id.lynx_fallback).setOnCheckedChangeListener { _, isOpen ->
            StarkGlobalSp.putBoolean("force_h5", isOpen)
        }

        findViewById<LinearLayout>(R.id.ll_replace_url).setOnClickListener {
            showReplaceUrlDialog()
        }

        findViewById<LinearLayout>(R.id.ll_channel_proxy).setOnClickListener {
            showChannelProxyDialog()
        }
        findViewById<Switch>(R.id.switch_disable_cache).setOnCheckedChangeListener { _, isOpen ->
            StarkGlobalSp.putBoolean("disable_cache", isOpen)
        }
        findViewById<Switch>(R.id.switch_disable_gecko).setOnCheckedChangeListener { _, isOpen ->
            StarkGlobalSp.putBoolean("disable_gecko", isOpen)
        }
    }

    private fun showReplaceUrlDialog() {
        // Inflated with no parent because the dialog hosts it; a fresh view is built on every tap.
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.xdebugger_bullet_replace_url, null)

        // Fields are prefilled with the stored pair; an unset key shows an empty field.
        val replaceFrom = StarkGlobalSp.getString("replace_url_from", "")
        val replaceTo = StarkGlobalSp.getString("replace_url_to", "")

        view.findViewById<EditText>(R.id.replace_from).setText(replaceFrom)
        view.findViewById<EditText>(R.id.replace_to).setText(replaceTo)

        // OK trims both fields and saves them even when empty. RESET stores empty strings. CANCEL
        // only dismisses, leaving storage untouched.
        val dialog = AlertDialog.Builder(context)
            .setView(view)
            .setPositiveButton("OK") { _, _ ->
                val editFrom: String =
                    view.findViewById<EditText>(R.id.replace_from).text.trim().toString()
                val editTo: String =
                    view.findViewById<EditText>(R.id.replace_to).text.trim().toString()
                StarkGlobalSp.putString("replace_url_from", editFrom)
                StarkGlobalSp.putString("replace_url_to", editTo)

                Toast.makeText(context, "替换成功", Toast.LENGTH_SHORT).show()
            }
            .setNeutralButton("RESET") { _, _ ->
                StarkGlobalSp.putString("replace_url_from", "")
                StarkGlobalSp.putString("replace_url_to", "")
                Toast.makeText(context, "重置成功", Toast.LENGTH_SHORT).show()
            }
            .setNegativeButton("CANCEL", null)
            .create()

        dialog.show()
    }

    private fun showChannelProxyDialog() {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.xdebugger_bullet_channel_proxy, null)

        // Unlike the URL pair, these values are read from and written to ResourceHookManager
        // properties, not StarkGlobalSp.
        view.findViewById<EditText>(R.id.edit_proxy_channel).setText(ResourceHookManager.proxyChannel)
        view.findViewById<EditText>(R.id.edit_proxy_channel_target_url).setText(ResourceHookManager.proxyChannelTargetUrl)

        val dialog = AlertDialog.Builder(context)
            .setView(view)
            .setPositiveButton("OK") { _, _ ->
                val editChannel: String =
                    view.findViewById<EditText>(R.id.edit_proxy_channel).text.trim().toString()
                val editTargetUrl: String =
                    view.findViewById<EditText>(R.id.edit_proxy_channel_target_url).text.trim()
                        .toString()

                ResourceHookManager.proxyChannel = editChannel
                ResourceHookManager.proxyChannelTargetUrl = editTargetUrl
                Toast.makeText(context, "替换成功", Toast.LENGTH_SHORT).show()
            }
            .setNeutralButton("RESET") { _, _ ->
                ResourceHookManager.proxyChannel = ""
                ResourceHookManager.proxyChannelTargetUrl = ""
                Toast.makeText(context, "重置成功", Toast.LENGTH_SHORT).show()
            }
            .setNegativeButton("CANCEL", null)
            .create()

        dialog.show()
    }

    private fun initViewState() {
        val fh5 = StarkGlobalSp.getBoolean("force_h5", false)
        findViewById<Switch>(R.id.lynx_fallback).isChecked = fh5

        val enableOnline =
            StarkGlobalSp.getBoolean("force_use_online_resource", false)
        findViewById<Switch>(R.id.force_switch).isChecked = enableOnline

        // disable_cache alone defaults to true. On a first open the switch turns on, its listener
        // fires, and true is persisted without the user touching it.
        findViewById<Switch>(R.id.switch_disable_cache).isChecked = StarkGlobalSp.getBoolean("disable_cache", true)
        findViewById<Switch>(R.id.switch_disable_gecko).isChecked = StarkGlobalSp.getBoolean("disable_gecko", false)
    }
}
