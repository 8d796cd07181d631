/*
 * One activity class walks three levels of ChannelCache data, chosen by which intent extras are
 * present. With no access key it lists access keys, with only an access key it lists that key's
 * channels, and with both it shows the channel's meta as JSON. Tapping a list row starts a new
 * instance of the same activity with one more extra, so each level is a separate entry on the back
 * stack. An empty channel list or missing meta shows the tips text instead. onStop goes through
 * the companion's onStopSafely, which calls the superclass first and then may flush pre-draw
 * listeners.
 */
package com.bytedance.geckox.debugtool.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.HorizontalScrollView
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.bytedance.geckox.cache.ChannelCache
import com.bytedance.geckox.debugtool.R
import com.bytedance.ies.stark.framework.ui.json.JsonViewLayout
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer

class ChannelMetaActivity : AppCompatActivity() {
    
    /**
     * A null value selects the access-key level; a null channel with a key set selects the channel
     * level.
     */
    private var accessKey: String? = null
    private var channel: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gecko_update_meta)
        accessKey = intent.getStringExtra("key_access_key")
        channel = intent.getStringExtra("key_channel")
        val hsMeta: HorizontalScrollView = findViewById(R.id.hs_update_meta)
        val jvMeta: JsonViewLayout = findViewById(R.id.jv_update_meta)
        val lvMeta: ListView = findViewById(R.id.lv_update_meta)
        val tvMetaTips: TextView = findViewById(R.id.tv_update_meta_tips)
        // Each branch makes visible only the view it fills; the others keep the visibility set in
        // the layout.
        if (accessKey == null) {
            title = "Channel Meta > AccessKeys"
            lvMeta.visibility = View.VISIBLE
            // Unlike the channel level, an empty key list is not replaced by the tips text, so the
            // list just shows no rows.
            lvMeta.adapter = TitleAdapter(this, ChannelCache.getAccessKeys())
        } else if (channel == null) {
            title = "Channel Meta > Channels"
            val channels = ChannelCache.getChannels(accessKey!!)
            if (channels.isEmpty()) {
                tvMetaTips.visibility = View.VISIBLE
            } else {
                lvMeta.visibility = View.VISIBLE
                lvMeta.adapter = TitleAdapter(this, channels)
            }
        } else {
            title = "Channel Meta"
            val json = ChannelCache.getChannelMeta(accessKey!!, channel!!)
            if (json == null) {
                tvMetaTips.visibility = View.VISIBLE
            } else {
                hsMeta.visibility = View.VISIBLE
                jvMeta.bindJson(json)
                jvMeta.expandFirst()
            }
        }
        // Set on every level, but at the meta level the list has no adapter, so no row can be
        // tapped.
        lvMeta.onItemClickListener =
            AdapterView.OnItemClickListener { parent, _, position, _ ->
                val intent =
                    Intent(this@ChannelMetaActivity, ChannelMetaActivity::class.java)
                // For example, tapping "abc" on the key level opens a child activity with
                // key_access_key="abc". Tapping "ch1" under it passes both "abc" and "ch1".
                if (accessKey == null) {
                    intent.putExtra("key_access_key", parent.getItemAtPosition(position) as String)
                } else {
                    // This also records the tapped channel in this activity's own field, so
                    // getChannel here returns the last channel that was opened.
                    channel = parent.getItemAtPosition(position) as String
                    intent.putExtra("key_access_key", accessKey)
                    intent.putExtra("key_channel", channel)
                }
                startActivity(intent)
            }
    }

    fun getAccessKey(): String? {
        return accessKey
    }

    fun setChannel(channel: String?) {
        this.channel = channel
    }
    
    fun getChannel(): String? {
        return channel
    }

    fun callSuperOnStop() {
        super.onStop()
    }

    override fun onStop() {
        onStopSafely(this)
    }

    companion object {
        /**
         * Static so Java callers can invoke it; the activity is passed in because the companion
         * has no instance of its own.
         */
        @JvmStatic
        fun onStopSafely(activity: ChannelMetaActivity) {
            activity.callSuperOnStop()
            // Flush pending pre-draw callbacks while the transition crash optimizer is active
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                // The pre-draw dispatch is attempted only on API 21 and above, and any throwable
                // from it is dropped.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                    } catch (t: Throwable) {
                        // ignore
                    }
                }
            }
        }
    }
}
