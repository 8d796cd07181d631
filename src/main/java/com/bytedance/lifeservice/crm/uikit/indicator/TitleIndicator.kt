/*
 * Shows a caption for a ViewPager that follows the selected page. bind stores the titles and data
 * source, registers internalPageChangeListener on the pager and runs its onPageSelected once for
 * the current item. Each later page change maps the position onto the titles list through the data
 * source's image URL count, then shows or hides the view. titles and dataSource are the state
 * shared between bind and the listener, so bind must run before any caption appears.
 */
package com.bytedance.lifeservice.crm.uikit.indicator

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager.widget.ViewPager
import com.bytedance.commerce.base.preview.source.PreviewSource
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.uikit.R

public class TitleIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    public val viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Kept from the last bind that passed a non-empty list; a later bind with null or an empty
     * list leaves the old titles in place.
     */
    private var titles: List<String>? = null
    private var dataSource: PreviewSource? = null

    private val internalPageChangeListener = object : ViewPager.OnPageChangeListener {

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            if (PatchProxy.proxy(arrayOf<Any?>(Integer.valueOf(position)), this, listenerChangeQuickRedirect, false, 7562).isSupported) {
                return
            }
            val transferConfig = dataSource?.transferConfig()?.imageUrls
            val bindTitleIndex =
                    if (transferConfig == null || transferConfig.isEmpty()) Integer.MAX_VALUE else transferConfig.size
            // Positions wrap around the number of image URLs, e.g. 3 URLs and position 7 give
            // index 1; with no URLs the divisor is Integer.MAX_VALUE, so the position is used as
            // is.
            val titleIndex = position % bindTitleIndex
            val titleIndexValue = titleIndex
            // Missing titles or an out-of-range index give null, which hides the view below
            // instead of throwing.
            val titleText = if (titles != null && !titles.isNullOrEmpty() && titleIndexValue >= 0 && (titleIndexValue < titles?.size ?: 0)) titles?.get(
                titleIndexValue
            ) else null
            if (titleText.isNullOrEmpty()) {
                setVisibility(GONE)
            } else {
                setVisibility(VISIBLE)
                setText(titleText)
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    public fun bind(
        titles: List<String>?,
        viewPager: ViewPager?,
        dataSource: PreviewSource?
    ) {
        if (PatchProxy.proxy(arrayOf<Any?>(titles, viewPager, dataSource), this, changeQuickRedirect, false, 7565).isSupported) {
            return
        }
        setTextColor(getContext().getResources().getColor(R.color.ConstTextInverse2))
        setTextSize(17.0f)
        if (!(titles == null || titles.isEmpty())) {
            this.titles = titles
        }
        // The data source is stored even when the early returns below skip listener registration.
        this.dataSource = dataSource
        if (viewPager == null || viewPager.getAdapter() == null) {
            return
        }
        if (this.dataSource == null) return
        setVisibility(VISIBLE)
        // Removing first keeps repeated bind calls from registering the same listener twice.
        viewPager.removeOnPageChangeListener(internalPageChangeListener)
        viewPager.addOnPageChangeListener(internalPageChangeListener)
        // Runs the selection logic once for the current page so the caption is right before any
        // swipe.
        internalPageChangeListener.onPageSelected(viewPager.getCurrentItem())
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmField
        var listenerChangeQuickRedirect: ChangeQuickRedirect? = null
    }
}
