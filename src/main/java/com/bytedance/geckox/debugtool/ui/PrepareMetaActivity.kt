/*
 * Browses ChannelCache in three levels by relaunching itself. With no access key it lists the
 * access keys. With a key but no channel it lists that key's channels. With both it shows the
 * channel's cached data as JSON. The level is chosen from the intent extras read in onCreate, and
 * tapping a list row starts a new instance with one more extra, so each level is its own
 * back-stack entry.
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

class PrepareMetaActivity : AppCompatActivity() {


    /**
     * Null means the top level. It is set only from the intent and read again by the row click
     * handler to pick which extras to send.
     */
    var accessKey: String? = null
        private set
    /**
     * Null on the first two levels. After a tap on the channel list, the click handler overwrites
     * it with the tapped channel before forwarding it.
     */
    var channel: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gecko_update_meta)
        accessKey = intent.getStringExtra("key_access_key")
        channel = intent.getStringExtra("key_channel")
        val hsv = findViewById<HorizontalScrollView>(R.id.hs_update_meta)
        val jsonView = findViewById<JsonViewLayout>(R.id.jv_update_meta)
        val tv = findViewById<ListView>(R.id.lv_update_meta)
        val tips = findViewById<TextView>(R.id.tv_update_meta_tips)
        // Each level makes exactly one of the list, the tips text or the JSON scroll view visible.
        // The tips text appears when the cache returns null for the requested key or channel.
        if (accessKey == null) {
            setTitle("Prepare Meta > AccessKeys")
            tv.visibility = View.VISIBLE
            tv.adapter = TitleAdapter(this, ChannelCache.getAccessKeys())
        } else if (channel == null) {
            setTitle("Prepare Meta > Channels")
            // The !! is needed because accessKey is a mutable property and cannot be smart-cast.
            // The first branch has already handled the null case.
            val channels = ChannelCache.getChannels(accessKey!!)
            if (channels == null) {
                tips.visibility = View.VISIBLE
            } else {
                tv.visibility = View.VISIBLE
                tv.adapter = TitleAdapter(this, channels)
            }
        } else {
            setTitle("Prepare Meta")
            val data = ChannelCache.getChannelData(accessKey!!, channel!!)
            if (data == null) {
                tips.visibility = View.VISIBLE
            } else {
                hsv.visibility = View.VISIBLE
                jsonView.bindJson(data)
                jsonView.expandFirst()
            }
        }
        // The listener is installed on every level, but clicks can only come from a level that
        // attached an adapter.
        tv.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                val intent =
                    Intent(this@PrepareMetaActivity, PrepareMetaActivity::class.java)
                if (accessKey == null) {
                    // The cast to String matches TitleAdapter, whose getItem returns the title
                    // string at that position.
                    intent.putExtra("key_access_key", parent.getItemAtPosition(position) as String)
                } else {
                    channel = parent.getItemAtPosition(position) as String
                    intent.putExtra("key_access_key", accessKey)
                    intent.putExtra("key_channel", channel)
                }
                startActivity(intent)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Dispatch pre-draw when the enter-transition crash optimizer is active
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                }
            }
        }
    }

    companion object


}
