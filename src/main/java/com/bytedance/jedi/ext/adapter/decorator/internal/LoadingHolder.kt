package com.bytedance.jedi.ext.adapter.decorator.internal

import android.view.View

/**
 * Loading UI的ViewHolder.
 */
internal class LoadingHolder(view: View) : InternalHolder(view)
