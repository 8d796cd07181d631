/*
 * Gives share panels a side-sliding dialog base, passing the context and theme straight through.
 */
package com.ss.android.ugc.aweme.sharer.ui

import android.content.Context
import com.ss.android.ugc.aweme.sharer.ui.base.SideslipDialog

open class SideslipSharePanel(ctx: Context, themeResId: Int) : SideslipDialog(ctx, themeResId)
