/*
 * Wraps another page-change listener so that, when the pager reports itself reversed and an
 * adapter is present, page positions and scroll offsets are mirrored before being passed on;
 * otherwise every callback forwards its values unchanged.
 */
package com.bytedance.ies.xelement.viewpager.viewpager

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.zenlafen.tasm.base.LLog

class ReversingOnPageChangeListener(private val mListener: ViewPager.OnPageChangeListener,
    private val mViewPager: BaseCustomViewPager,
    private val adapter: PagerAdapter?) : ViewPager.OnPageChangeListener {

  override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
      val viewPagerWidth: Int = mViewPager.width
      val adapter = this.adapter
      var newPosition = position
      var newPositionOffset = positionOffset
      var newPositionOffsetPixels = positionOffsetPixels
      // Mirror the scroll position and offset when the pager runs in reverse order
      if (mViewPager.isReversed() && adapter != null) {
          val count = adapter.count
          // Works in pixels, moving forward page by page and subtracting each page's width until
          // the scroll is used up. For example, with width 1000, three full-width pages, position
          // 0 and 300 px, the offset goes from 300 to -700 at position 1, which is mirrored to
          // position 1 with 700 px and offset 0.7.
          var offset = ((1 - adapter.getPageWidth(newPosition)) * viewPagerWidth).toInt() + positionOffsetPixels
          while (newPosition < count && offset > 0) {
              newPosition += 1
              offset -= (adapter.getPageWidth(newPosition) * viewPagerWidth).toInt()
          }
          newPosition = count - newPosition - 1
          newPositionOffsetPixels = -offset
          newPositionOffset = newPositionOffsetPixels / (viewPagerWidth * adapter.getPageWidth(newPosition)).toFloat()
      }
      try {
          this.mListener.onPageScrolled(newPosition, newPositionOffset, newPositionOffsetPixels)
      } catch (e: NullPointerException) {
          LLog.e("ReversingOnPageChangeListener", e.toString())
      }
  }

  override fun onPageSelected(position: Int) {
    val adapter = this.adapter
    var newPosition = position
    // With three pages, selected position 0 is reported as 2.
    if (mViewPager.isReversed() && adapter != null) newPosition = adapter.count - position - 1
    this.mListener.onPageSelected(newPosition)
  }

  override fun onPageScrollStateChanged(state: Int) {
    this.mListener.onPageScrollStateChanged(state)
  }
}
