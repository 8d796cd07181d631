/*
 * A FrameLayout that inflates the info layout into itself and shows a schema string in its text
 * view.
 */
package com.bytedance.stark.plugin.bullet.anniex

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.android.anniex.debug.R

/**
 * AnnieX页面信息展示
 */
class AnnieXInfoLayout(context: Context) : FrameLayout(context) {

    private var tvSchema: TextView? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.xdebugger_anniex_info, this)
        // This must run after inflate, because findViewById only finds children that are already
        // attached.
        setupView()
    }

    private fun setupView() {
        //初始化组件
        tvSchema = findViewById(R.id.tv_schema)
    }

    /**
     * 展示Schema
     */
    fun bindSchema(schema: String) {
        // If the text view was not found, binding silently does nothing.
        tvSchema?.let {
            it.text = schema
        }
    }

}
