package com.bytedance.jedi.ext.adapter.decorator.internal

import android.view.View

/**
 * Footer的ViewHolder.
 */
internal class FooterHolder(view: View) : InternalHolder(view)
