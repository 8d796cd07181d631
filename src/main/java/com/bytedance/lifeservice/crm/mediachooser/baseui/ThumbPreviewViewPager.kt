/*
 * A pager whose horizontal-scroll check treats an invisible view as unable to scroll, so a hidden
 * child can't take a drag; visible views defer to PictureViewTouchViewPager.
 */
package com.bytedance.lifeservice.crm.mediachooser.baseui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.bytedance.common.utility.UIUtils

class ThumbPreviewViewPager : PictureViewTouchViewPager {
  constructor(context: Context?) : super(context)
  constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

  override fun canScroll(v: View, checkV: Boolean, dx: Int, x: Int, y: Int): Boolean {
    if (!UIUtils.isViewVisible(v)) return false
    return super.canScroll(v, checkV, dx, x, y)
  }
}
