/*
 * Gives share panels an abstract Material bottom sheet dialog base, styled by the theme resource
 * the caller passes.
 */
package com.ss.android.ugc.aweme.sharer.ui

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog

abstract class BottomSheetSharePanel(ctx: Context, themeResId: Int) : BottomSheetDialog(ctx, themeResId)
