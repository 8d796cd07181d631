package com.bytedance.jedi.ext.adapter.decorator.internal

import android.view.View

/**
 * Empty的ViewHolder.
 */
internal class EmptyHolder(view: View) : InternalHolder(view)
