package com.bytedance.jedi.ext.adapter.decorator.internal

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 内部使用的ViewHolder.
 */
internal sealed class InternalHolder(view: View) : RecyclerView.ViewHolder(view)
