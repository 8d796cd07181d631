/*
 * Inflates a card layout into this frame and makes three of its rows launch the AnnieX card
 * settings, live test and card playground activities, each started from the view's own context.
 */
package com.bytedance.stark.plugin.bullet.anniex

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.bytedance.android.anniex.debug.R

class AnnieXCardLayout(
  context: Context
) :
    FrameLayout(context) {

  init {
    // Inflating with this as root must come before setupView, because findViewById only finds
    // children already attached.
    LayoutInflater.from(context).inflate(R.layout.xdebugger_bullet_anniex_card, this)
    setupView()
  }

  private fun setupView() {
    // A missing id returns null here, so the listener call would throw.
    findViewById<LinearLayout>(R.id.ll_annie_test).setOnClickListener {
      context.startActivity(
        Intent(
          context,
          AnnieXCardSettingsActivity::class.java
        )
      )
    }
    findViewById<LinearLayout>(R.id.ll_anniex_live_test).setOnClickListener {
      context.startActivity(Intent(context, AnnieXLiveTestActivity::class.java))
    }
    findViewById<LinearLayout>(R.id.ll_anniex_card_playground).setOnClickListener {
      context.startActivity(Intent(context, AnnieXCardPlaygroundActivity::class.java))
    }
  }
}
