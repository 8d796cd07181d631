package com.bytedance.jedi.ext.adapter.decorator.internal

import android.view.View

/**
 * Header的ViewHolder.
 */
internal class HeaderHolder(view: View) : InternalHolder(view)
