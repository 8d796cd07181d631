/*
 * A horizontally scrolling tab bar whose only child, a LinearLayout strip, holds one tab view per
 * tab and paints a bottom separator and an animated selection indicator. Tabs are either added by
 * hand through newTab and addTab or rebuilt from a ViewPager's adapter. Each tab shows text, an
 * icon or a custom view, depending on the variant read from attributes. Selection runs through
 * selectTab, which scrolls the bar, moves the indicator, marks the chosen view and notifies
 * listeners newest first; one of those listeners drives the pager, while a page-change listener
 * feeds pager scroll progress back into setScrollPosition. The tabs list and the strip's children
 * share indices, and removed tabs and views go back to object pools for reuse.
 */
package com.bytedance.ies.stark.framework.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.database.DataSetObserver
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.SoundEffectConstants
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.core.util.Pools
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bytedance.ies.stark.R
import com.bytedance.ies.stark.framework.ui.tools.dpFloat
import com.bytedance.ies.stark.framework.ui.tools.margin
import com.bytedance.ies.stark.framework.ui.tools.padding
import java.lang.ref.WeakReference
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Colours, variant and separator options come from the StarkTuxTabBar styleable, with the
 * StarkTuxBarStyle theme attribute as the default style; all tab content lives inside
 * slidingTabIndicator, which init adds as the scroll view's only child.
 */
class StarkTuxTabBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.StarkTuxBarStyle
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    /**
     * Per-bar pool of up to 12 released tab views; createTabView takes from it before building a
     * new view, and removeTabViewAt returns views to it after resetting them.
     */
    private val tabViewPool: Pools.Pool<StarkTabView> = Pools.SimplePool(12)

    /**
     * Tabs in display order. configureTab and removeTabAt keep tabs[i].position == i, and
     * tabs[i].view is child i of slidingTabIndicator.
     */
    private val tabs: ArrayList<StarkTab> = arrayListOf()
    /**
     * Adding a listener twice keeps one entry; dispatch runs from the last added to the first and
     * skips null entries.
     */
    private val selectedListeners: ArrayList<OnStarkTabSelectedListener?> = arrayListOf()
    /**
     * Created once per bar and reused for every adapter, so setPagerAdapter can unregister exactly
     * the instance it registered earlier.
     */
    private val pagerAdapterObserver: PagerAdapterObserver by lazy {
        PagerAdapterObserver()
    }
    /**
     * One instance is shared across every pager this bar is attached to; its scroll-state history
     * is reset on each setupWithViewPager call.
     */
    private val pageChangeListener: TabLayoutOnPageChangeListener by lazy {
        TabLayoutOnPageChangeListener(this)
    }
    /**
     * Registered on each attached pager, so adapter swaps on that pager rebuild the tabs.
     */
    private val adapterChangeListener: AdapterChangeListener by lazy {
        AdapterChangeListener()
    }

    // 是否显示分割线
    private var showSeparator = true

    // 分割线颜色
    private var separatorColor = 0

    /**
     * selectedTabPosition is derived from this. It can briefly hold a tab that removeTabAt has
     * already reset to position -1, until a replacement is selected.
     */
    private var selectedTab: StarkTab? = null

    // 当前tab的内容是否填满整个bar
    private var tabIndicatorFullWidth = false

    /**
     * The scroll view's only child: a LinearLayout that lays out the tab views, hands spare width
     * to narrow tabs and draws the separator and indicator.
     */
    private val slidingTabIndicator: StarkSlidingTabIndicator
    // 当前的Tab类型
    private var tabVariant = TAB_VARIANT_TEXT

    // Tab的文字颜色
    private var tabTextColors: ColorStateList

    // Tab的选中指示器
    var tabSelectedIndicator: Drawable = GradientDrawable()

    /**
     * Duration in milliseconds for both the indicator tween and the scroll animator;
     * ensureScrollAnimator copies it only when it first creates the animator.
     */
    private var tabIndicatorAnimationDuration: Int = 0
    /**
     * Computes indicator bounds for one tab or between two tabs; jumpIndicatorToSelectedPosition
     * and tweenIndicatorPosition skip that step while it is null.
     */
    private var tabIndicatorInterpolator: StarkTabIndicatorInterpolator? = null

    /**
     * The adapter whose pages the tabs mirror; setPagerAdapter unregisters the observer from the
     * previous adapter before replacing it.
     */
    private var pagerAdapter: PagerAdapter? = null
    /**
     * Installed by setupWithViewPager to push tab selections into the pager, and kept so that the
     * next setup call can remove it.
     */
    private var currentVpSelectedListener: OnStarkTabSelectedListener? = null

    /**
     * The pager attached via setupWithViewPager; populateFromPagerAdapter reads its currentItem,
     * and AdapterChangeListener ignores callbacks from any other pager.
     */
    var viewPager: ViewPager? = null

    // 之后tab的变化是否要重新设置宽度
    private var remeasureTabWidth = false
    /**
     * Created lazily by ensureScrollAnimator; setScrollPosition cancels it, so a direct scroll
     * placement wins over a running scroll animation.
     */
    private var scrollAnimator: ValueAnimator? = null

    init {
        isHorizontalScrollBarEnabled = false

        // The strip is added at index 0 with wrap-content width and full height; onMeasure later
        // stretches it to at least the bar's width.
        slidingTabIndicator = StarkSlidingTabIndicator(context)
        super.addView(slidingTabIndicator, 0, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))

        val attributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.StarkTuxTabBar,
            defStyleAttr,
            0
        )
        // Missing colour attributes fall back to transparent (0), and the selected text colour
        // also defaults to 0.
        val tabBackgroundColor = attributes?.getColor(
            R.styleable.StarkTuxTabBar_stark_tux_tabBarBackgroundColor,
            Color.TRANSPARENT
        )?:0
        val tabSelectedIndicatorColor = attributes?.getColor(
            R.styleable.StarkTuxTabBar_stark_tux_tabBarIndicatorColor,
            Color.TRANSPARENT
        )?:0
        val tabTextColor = attributes?.getColor(
            R.styleable.StarkTuxTabBar_stark_tux_tabBarTextColor,
            Color.TRANSPARENT
        )?:0
        val tabTextSelectColor = attributes?.getColor(
            R.styleable.StarkTuxTabBar_stark_tux_tabBarTextSelectColor,
            0
        )?:0
        // The integer maps to TAB_VARIANT_TEXT (0), TAB_VARIANT_ICON (1) or TAB_VARIANT_VIEW (2);
        // the default 0 gives text tabs.
        tabVariant = attributes?.getInt(R.styleable.StarkTuxTabBar_stark_tux_tabVariant, 0)?:0
        showSeparator =
            attributes?.getBoolean(R.styleable.StarkTuxTabBar_stark_tux_tabShowSeparator, true)?:true
        separatorColor = attributes?.getColor(R.styleable.StarkTuxTabBar_stark_tux_tabBarSeparatorColor, 0)?:0

        // The TypedArray is recycled once every value has been read; nothing reads attributes
        // after this point.
        attributes?.recycle()


        // Pressed text keeps the normal colour at a fifth of its alpha: an opaque colour with
        // alpha 255 becomes alpha 51 (255 * 0.2 = 51).
        val alphaFactor = 0.2
        val tabPressedColor = ColorUtils.setAlphaComponent(
            tabTextColor,
            (Color.alpha(tabTextColor) * alphaFactor).toInt()
        )
        setBackgroundColor(tabBackgroundColor)

        // The first matching state set wins, so a tab that is both selected and pressed shows the
        // selected colour; the empty set is the fallback for every other state.
        tabTextColors = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_selected),
                intArrayOf(android.R.attr.state_pressed),
                intArrayOf()
            ), intArrayOf(
                tabTextSelectColor,
                tabPressedColor,
                tabTextColor
            )
        )

        val defaultsPadding = 2
        // The indicator is a filled shape with a 2dp corner radius in the indicator colour.
        // setSelectedIndicatorHeight then gives it a 2dp tall bound, which draw uses as its
        // thickness.
        tabSelectedIndicator = StarkTuxShape().apply {
            corners = defaultsPadding.dpFloat
            solid = tabSelectedIndicatorColor
        }.asDrawable(context)
        slidingTabIndicator.setSelectedIndicatorHeight(defaultsPadding.dpFloat.roundToInt())
        // Only text tabs switch on full-width indicator mode; the flag can be read through
        // isTabIndicatorFullWidth.
        setTabIndicatorFullWidth(tabVariant == TAB_VARIANT_TEXT)

        tabIndicatorAnimationDuration = ANIMATION_DURATION
        tabIndicatorInterpolator = StarkTabIndicatorInterpolator()

        // Horizontal fading edges, 30dp long, are drawn where the tabs extend beyond the visible
        // area.
        setFadingEdgeLength(30.dpFloat.roundToInt())
        isHorizontalFadingEdgeEnabled = true
        // Now apply the tab mode and gravity
        applyModeAndGravity()
    }

    /**
     * -1 when nothing is selected, for example after removeAllTabs.
     */
    val selectedTabPosition: Int
        get() = selectedTab?.position ?: -1

    val tabCount: Int
        get() = tabs.size

    fun isTabIndicatorFullWidth(): Boolean {
        return tabIndicatorFullWidth
    }

    /**
     * The separator is painted by the strip, so the strip, not the bar, is invalidated.
     */
    fun showSeparator(show: Boolean) {
        showSeparator = show
        slidingTabIndicator.invalidate()
    }

    /**
     * Layout attributes from XML are ignored; any child declared there gets default FrameLayout
     * params.
     */
    override fun generateLayoutParams(attrs: AttributeSet?): FrameLayout.LayoutParams {
        return generateDefaultLayoutParams()
    }

    /**
     * With false this loop does nothing; with true each tab view requests a new layout, as setIcon
     * and applyModeAndGravity use it.
     */
    fun updateTabViews(requestLayout: Boolean) {
        var i = 0
        val count = slidingTabIndicator.childCount
        while (i < count) {
            val child = slidingTabIndicator.getChildAt(i)

            if (requestLayout) {
                child.requestLayout()
            }
            i++
        }
    }

    /**
     * Reselecting the current tab fires onStarkTabReselected and re-centres it. For a different
     * tab with updateIndicator set, the bar jumps without animation when there was no usable
     * previous selection (none, or one reset to -1 by removal) and animates otherwise, then marks
     * the tab views. selectedTab is assigned before any callback, so listeners already see the new
     * selectedTabPosition, and unselected fires before selected.
     */
    @JvmOverloads
    fun selectTab(tab: StarkTab?, updateIndicator: Boolean = true) {
        val currentTab = selectedTab

        // Two nulls count as equal here and trigger nothing.
        if (currentTab == tab) {
            if (currentTab != null && tab != null) {
                dispatchTabReselected(tab)
                animateToTab(tab.position)
            }
        } else {
            val newPosition = tab?.position ?: -1

            // False when the pager's own scroll callbacks are already moving the indicator, as
            // decided in TabLayoutOnPageChangeListener.onPageSelected.
            if (updateIndicator) {
                if ((currentTab == null || currentTab.position == -1) && newPosition != -1) {
                    setScrollPosition(newPosition, 0f, true)
                } else {
                    animateToTab(newPosition)
                }
                if (newPosition != -1) {
                    setSelectedTabView(newPosition)
                }
            }
            selectedTab = tab
            if (currentTab != null) {
                dispatchTabUnselected(currentTab)
            }

            if (tab != null) {
                dispatchTabSelected(tab)
            }
        }
    }

    /**
     * The order matters. Old pager listeners and the tab-to-pager listener are removed first, and
     * the shared page listener is reset so scroll states from the previous pager do not carry
     * over. The tabs are then rebuilt from the pager's adapter, adapter swaps are watched, and the
     * bar is snapped to the current item. A null pager detaches and clears all tabs.
     */
    @JvmOverloads
    fun setupWithViewPager(
        viewPager: ViewPager?,
        autoRefresh: Boolean = true
    ) {
        // Detach from the previous ViewPager first
        this.viewPager?.apply {
            removeOnPageChangeListener(pageChangeListener)
            removeOnAdapterChangeListener(adapterChangeListener)
        }
        currentVpSelectedListener?.let {
            removeOnTabSelectedListener(it)
            currentVpSelectedListener = null
        }

        viewPager?.apply {
            this@StarkTuxTabBar.viewPager = this
            pageChangeListener.reset()
            addOnPageChangeListener(pageChangeListener)

            // Selecting a tab calls setCurrentItem. The resulting onPageSelected finds that
            // selectedTabPosition already matches and does not call selectTab again, so the two
            // listeners do not loop.
            currentVpSelectedListener = ViewPagerOnTabSelectedListener(this).also {
                addOnTabSelectedListener(it)
            }
            adapter?.apply {
                // autoRefresh decides whether later adapter data changes rebuild the tabs.
                setPagerAdapter(this, autoRefresh)
            }
            // Add a listener so that we're notified of any adapter changes
            adapterChangeListener.setAutoRefresh(autoRefresh)
            addOnAdapterChangeListener(adapterChangeListener)

            // Now update the scroll position to match the ViewPager's current item
            setScrollPosition(currentItem, 0f, true)
        } ?: kotlin.run {
            // We've been given a null ViewPager so we need to clear out the internal state
            this.viewPager = null
            // With a null adapter, populateFromPagerAdapter only removes all tabs.
            setPagerAdapter(null, false)
        }
    }

    /**
     * Always rebuilds the tabs, even when the adapter is unchanged. The observer is registered
     * only when addObserver is true; otherwise later data changes leave the tabs as they are until
     * the next call.
     */
    fun setPagerAdapter(adapter: PagerAdapter?, addObserver: Boolean) {
        pagerAdapter?.apply {
            unregisterDataSetObserver(pagerAdapterObserver)
        }
        pagerAdapter = adapter
        if (addObserver && adapter != null) {
            adapter.registerDataSetObserver(pagerAdapterObserver)
        }
        // Finally make sure we reflect the new adapter
        populateFromPagerAdapter()
    }

    /**
     * Add a [OnStarkTabSelectedListener] that will be invoked when tab selection changes.
     *
     * @param onTabSelectedListener the tab selection listener to add
     */
    fun addOnTabSelectedListener(onTabSelectedListener: OnStarkTabSelectedListener?) {
        if (!selectedListeners.contains(onTabSelectedListener)) {
            selectedListeners.add(onTabSelectedListener)
        }
    }

    /**
     * Remove the given [OnStarkTabSelectedListener] that was previously added via
     * [.addOnTabSelectedListener].
     *
     * @param listener listener to remove
     */
    fun removeOnTabSelectedListener(listener: OnStarkTabSelectedListener?) {
        selectedListeners.remove(listener)
    }

    /**
     * Marks only the view at position as selected and activated and clears all the others. A
     * position at or beyond the child count changes nothing, while -1 clears every view. Through
     * StarkTabView.setSelected the state reaches the text, icon and custom container, which
     * switches the text colour.
     */
    private fun setSelectedTabView(position: Int) {
        val tabCount = slidingTabIndicator.childCount
        if (position < tabCount) {
            for (i in 0 until tabCount) {
                val child = slidingTabIndicator.getChildAt(i)
                val isSelected = i == position
                child.isSelected = isSelected
                child.isActivated = isSelected
            }
        }
    }

    /**
     * Places the indicator and the scroll for a fractional pager position. Example: position 2
     * with offset 0.6 rounds to 3, so tab 3 is marked selected while the indicator is tweened with
     * fraction 0.6 from tab 2 to tab 3. Positions that round outside the existing children are
     * ignored entirely. With updateIndicatorPosition false the indicator is left to its animation,
     * but the scroll still jumps and any running scroll animation is cancelled.
     */
    private fun setScrollPosition(
        position: Int,
        positionOffset: Float,
        updateSelectedText: Boolean,
        updateIndicatorPosition: Boolean = true
    ) {
        // roundToInt throws on NaN, treat it as an invalid position
        val roundedPosition = try {
            (position + positionOffset).roundToInt()
        } catch (e: Exception) {
            -1
        }
        if (roundedPosition < 0 || roundedPosition >= slidingTabIndicator.childCount) {
            return
        }
        if (updateIndicatorPosition) {
            slidingTabIndicator.setIndicatorPositionFromTabPosition(position, positionOffset)
        }
        val scrollAnimator = scrollAnimator
        if (scrollAnimator != null && scrollAnimator.isRunning) {
            scrollAnimator.cancel()
        }
        // A position of -1 with an offset of 0.5 or more passes the range check (-1 + 0.6 rounds
        // to 0), and such a call scrolls to the start.
        scrollTo(if (position < 0) 0 else calculateScrollXForTab(position, positionOffset), 0)
        if (updateSelectedText) {
            setSelectedTabView(roundedPosition)
        }
    }

    /**
     * Returns the scrollX that centres the tab, shifted toward the next tab by the offset.
     * Example: tab left 200, width 100, bar width 400, next width 140, offset 0.5: base 200 + 50 -
     * 200 = 50, offset (100 + 140) * 0.5 * 0.5 = 60, result 110 in LTR or -10 in RTL. A missing
     * child yields 0, and the last tab uses 0 as the next width. HorizontalScrollView clamps
     * out-of-range values in scrollTo.
     */
    private fun calculateScrollXForTab(position: Int, positionOffset: Float): Int {
        val selectedChild = slidingTabIndicator.getChildAt(position) ?: return 0
        val nextChild =
            if (position + 1 < slidingTabIndicator.childCount) slidingTabIndicator.getChildAt(position + 1) else null
        val selectedWidth = selectedChild.width
        val nextWidth = nextChild?.width ?: 0

        // base scroll amount: places center of tab in center of parent
        val scrollBase = selectedChild.left + selectedWidth / 2 - width / 2
        // offset amount: fraction of the distance between centers of tabs
        val scrollOffset = ((selectedWidth + nextWidth) * 0.5f * positionOffset).toInt()

        // In RTL the next tab lies to the left, so the offset is subtracted.
        return if (ViewCompat.getLayoutDirection(this@StarkTuxTabBar) == ViewCompat.LAYOUT_DIRECTION_LTR) {
            scrollBase + scrollOffset
        } else {
            scrollBase - scrollOffset
        }
    }

    /**
     * Animates both the scroll and the indicator when the bar is attached, laid out and every tab
     * has a width. Otherwise it falls back to an immediate setScrollPosition, because the widths
     * it would animate with are not known yet. -1 is ignored.
     */
    private fun animateToTab(newPosition: Int) {
        if (newPosition == -1) {
            return
        }
        if (windowToken == null || !ViewCompat.isLaidOut(this@StarkTuxTabBar) || slidingTabIndicator.childrenNeedLayout()) {
            // If we don't have a window token, or we haven't been laid out yet just draw the new
            // position now
            setScrollPosition(newPosition, 0f, true)
            return
        }
        val startScrollX = scrollX
        val targetScrollX = calculateScrollXForTab(newPosition, 0f)
        // The scroll animator starts only when the target differs from the current scroll, but the
        // indicator animation runs in every case.
        if (startScrollX != targetScrollX) {
            ensureScrollAnimator()
            scrollAnimator?.setIntValues(startScrollX, targetScrollX)
            scrollAnimator?.start()
        }
        slidingTabIndicator.animateIndicatorToPosition(
            newPosition,
            tabIndicatorAnimationDuration
        )
    }

    /**
     * For height, an unspecified height becomes exactly 80dp plus vertical padding, and under
     * AT_MOST the strip gets an 80dp minimum only when the limit allows it. For width, after
     * normal measuring the strip is measured again at exactly the bar's width whenever it is
     * narrower; this puts the strip's own onMeasure into its EXACTLY branch, which spreads spare
     * space among the tabs.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightMeasureSpecTmp = heightMeasureSpec
        val idealHeight = TAB_IDEAL_HEIGHT.dpFloat.roundToInt()
        when (MeasureSpec.getMode(heightMeasureSpecTmp)) {
            MeasureSpec.AT_MOST -> {
                if (childCount == 1) {
                    if (MeasureSpec.getSize(heightMeasureSpecTmp) >= idealHeight) {
                        getChildAt(0).minimumHeight = idealHeight
                    }
                }
            }
            MeasureSpec.UNSPECIFIED -> heightMeasureSpecTmp = MeasureSpec.makeMeasureSpec(
                idealHeight + paddingTop + paddingBottom, MeasureSpec.EXACTLY
            )
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpecTmp)
        if (childCount == 1) {
            // Make the tab strip at least as wide as us
            val tabStrip = getChildAt(0)
            val remeasure = tabStrip.measuredWidth < measuredWidth
            if (remeasure) {
                // Re-measure the child with a widthSpec set to be exactly our measure width
                val childHeightMeasureSpec = getChildMeasureSpec(
                    heightMeasureSpecTmp, paddingTop + paddingBottom,
                    tabStrip.layoutParams.height
                )
                val childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
                    measuredWidth, MeasureSpec.EXACTLY
                )
                tabStrip.measure(childWidthMeasureSpec, childHeightMeasureSpec)
            }
        }
        // For icon tabs, a strip that is wider than the bar or within 32dp (two 16dp paddings) of
        // filling it is measured again at exactly the bar's width. The strip then takes its
        // overflow branch, which resizes the icons.
        if (tabVariant == TAB_VARIANT_ICON) {
            val tabStrip = getChildAt(0)
            val expend = tabStrip.measuredWidth >= (measuredWidth - TAB_PADDING_START_END_DP.dpFloat.roundToInt() * 2)
            if (expend) {
                tabStrip.measure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY), heightMeasureSpecTmp)
            }
        }
    }

    /**
     * Create and return a new [StarkTab].
     *
     * @return A new Tab instance.
     */
    fun newTab(): StarkTab {
        // Tabs come from starkTabPool, which is shared by every bar, and views from this bar's own
        // pool. The tab is bound to this bar and gets its view at once, but it only joins the list
        // through addTab.
        var tab: StarkTab? = starkTabPool.acquire()
        if (tab == null) {
            tab = StarkTab()
        }
        tab.parent = this
        tab.view = createTabView(tab)
        return tab
    }

    /**
     * Returns null for any index outside 0 until tabCount instead of throwing.
     */
    fun getTabAt(index: Int): StarkTab? {
        return if (index in 0 until tabCount) tabs[index] else null
    }

    /**
     * Discards every tab and rebuilds one per page. Text tabs use getPageTitle. Icon and view tabs
     * need the adapter to implement IPagerAdapterForIconTabs or IPagerAdapterForViewTabs; if it
     * does not, no tabs are created. Tabs are added unselected, and then the tab matching the
     * pager's current item is selected, which also dispatches onStarkTabSelected.
     */
    fun populateFromPagerAdapter() {
        removeAllTabs()

        pagerAdapter?.apply {
            val adapterCount = count
            if (tabVariant == TAB_VARIANT_ICON) {
                if (this is IPagerAdapterForIconTabs) {
                    var i = 0
                    while (i < adapterCount) {
                        addTab(newTab().setIcon(getPageIcon(i)), setSelected = false)
                        i++
                    }
                }
            } else if (tabVariant == TAB_VARIANT_TEXT) {
                var i = 0
                while (i < adapterCount) {
                    addTab(newTab().setText(getPageTitle(i)), setSelected = false)
                    i++
                }
            } else if (tabVariant == TAB_VARIANT_VIEW) {
                if (this is IPagerAdapterForViewTabs) {
                    var i = 0
                    while (i < adapterCount) {
                        addTab(newTab().setView(getPageTitleView(i)), setSelected = false)
                        i++
                    }
                }
            }

            // Make sure we reflect the currently set ViewPager item
            viewPager?.apply {
                if (adapterCount > 0) {
                    val curItem = currentItem
                    // After removeAllTabs, selectedTabPosition is -1, so any valid current item
                    // passes; curItem < tabCount covers a variant that produced fewer tabs than
                    // pages.
                    if (curItem != selectedTabPosition && curItem < tabCount) {
                        selectTab(getTabAt(curItem))
                    }
                }
            }
        }
    }

    /**
     * The defaults append at the end and select the tab only when it is the first one. The tab
     * must come from this bar's newTab. Setting remeasureTabWidth makes the strip reset every tab
     * to wrap-content width on its next measure, which drops the widths it handed out before.
     */
    fun addTab(tab: StarkTab, position: Int = tabs.size, setSelected: Boolean = tabs.isEmpty()) {
        require(tab.parent == this) { "Tab belongs to a different TabLayout." }
        remeasureTabWidth = true
        configureTab(tab, position)
        addTabView(tab)
        if (setSelected) {
            tab.select()
        }
    }

    fun removeTab(tab: StarkTab) {
        // A tab that was already removed has been reset to parent null, so this check rejects it.
        require(tab.parent == this) { "Tab does not belong to this TabLayout." }
        removeTabAt(tab.position)
    }

    /**
     * Inserting at tab.position keeps child indices aligned with the tabs list; the view starts
     * unselected, so only selectTab can mark it.
     */
    private fun addTabView(tab: StarkTab) {
        val tabView = tab.view ?: return
        tabView.isSelected = false
        tabView.isActivated = false
        slidingTabIndicator.addView(tabView, tab.position, createLayoutParamsForTabs())
    }

    /**
     * Weight is zero because spare width is not shared through LinearLayout weights but by the
     * strip's onMeasure, which writes explicit widths.
     */
    private fun createLayoutParamsForTabs(): LinearLayout.LayoutParams {
        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        lp.weight = 0f
        return lp
    }

    /**
     * setTab triggers update, which builds the child views for the current variant. The content
     * description falls back to the tab's text when none is set; for a fresh tab both are null,
     * and setText fills it in later.
     */
    private fun createTabView(tab: StarkTab): StarkTabView {
        var tabView: StarkTabView? = tabViewPool.acquire()
        if (tabView == null) {
            tabView = StarkTabView(context)
        }
        tabView.setTab(tab)
        tabView.isFocusable = true
        if (TextUtils.isEmpty(tab.contentDesc)) {
            tabView.contentDescription = tab.getText()
        } else {
            tabView.contentDescription = tab.contentDesc
        }
        return tabView
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun removeTabAt(position: Int) {
        // With no selection this defaults to 0, so removing tab 0 then selects the new first tab.
        // Example: with tab 3 selected, removing tab 3 selects tabs[2], and removing a selected
        // tab 0 selects the former tab 1, now at index 0. Removing any other tab only renumbers
        // the tabs, and the selected tab object stays selected.
        val selectedTabPosition = selectedTab?.position ?: 0
        // The view goes first, while the child at this index still belongs to the tab being
        // removed.
        removeTabViewAt(position)
        val removedTab = tabs.removeAt(position)
        // Reset sets the tab's position to -1 and its parent to null before it returns to the
        // shared pool. selectTab below treats a previous selection at -1 as none and jumps instead
        // of animating.
        removedTab.reset()
        starkTabPool.release(removedTab)

        val newTabCount = tabs.size
        for (i in position until newTabCount) {
            tabs[i].position = i
        }

        if (selectedTabPosition == position) {
            selectTab(if (tabs.isEmpty()) null else tabs[max(0, position - 1)])
        }
    }

    /**
     * Inserting shifts later tabs to the right, so they are renumbered: adding X at 1 into [A, B,
     * C] gives [A, X, B, C], with B at 2 and C at 3.
     */
    private fun configureTab(tab: StarkTab, position: Int) {
        tab.position = position
        tabs.add(position, tab)

        val count = tabs.size
        for (i in position + 1 until count) {
            tabs[i].position = i
        }
    }

    fun removeAllTabs() {
        // Remove all the views
        for (i in slidingTabIndicator.childCount - 1 downTo 0) {
            removeTabViewAt(i)
        }

        // Now clear out the tabs
        val i = tabs.iterator()
        while (i.hasNext()) {
            val tab = i.next()
            i.remove()
            tab.reset()
            starkTabPool.release(tab)
        }

        // The selection is cleared without dispatching onStarkTabUnselected.
        selectedTab = null
    }

    private fun removeTabViewAt(position: Int) {
        // Every strip child has to be a StarkTabView, or this cast throws. The view is unbound and
        // deselected before it goes to the pool, and tab widths are flagged for reset.
        val view = slidingTabIndicator.getChildAt(position) as StarkTabView
        slidingTabIndicator.removeViewAt(position)
        view.reset()
        tabViewPool.release(view)
        remeasureTabWidth = true
        requestLayout()
    }

    /**
     * A single animator is reused for every tab change; its update listener scrolls the bar
     * directly, and its duration is fixed when it is created.
     */
    private fun ensureScrollAnimator() {
        if (scrollAnimator == null) {
            scrollAnimator = ValueAnimator().apply {
                interpolator = FastOutSlowInInterpolator()
                duration = tabIndicatorAnimationDuration.toLong()
                addUpdateListener {
                    scrollTo(animatedValue as Int, 0)
                }
            }
        }
    }

    private fun applyModeAndGravity() {
        // Pads the strip 16dp at each end and centres tabs that do not fill it; the strip's width
        // maths subtracts the same padding as TAB_PADDING_START_END_DP * 2.
        slidingTabIndicator.padding(
            start = TAB_PADDING_START_END_DP.dpFloat.roundToInt(),
            end = TAB_PADDING_START_END_DP.dpFloat.roundToInt()
        )
        slidingTabIndicator.gravity = Gravity.CENTER_HORIZONTAL
        updateTabViews(true)
    }

    private fun dispatchTabReselected(tab: StarkTab) {
        // Iterates from the end, so the most recently added listener is notified first; null
        // entries are skipped.
        for (i in selectedListeners.indices.reversed()) {
            selectedListeners[i]?.onStarkTabReselected(tab)
        }
    }

    private fun dispatchTabSelected(tab: StarkTab) {
        for (i in selectedListeners.indices.reversed()) {
            selectedListeners[i]?.onStarkTabSelected(tab)
        }
    }

    /**
     * selectTab calls this before dispatchTabSelected, so listeners see the old tab unselected
     * before the new one is selected.
     */
    private fun dispatchTabUnselected(tab: StarkTab) {
        for (i in selectedListeners.indices.reversed()) {
            selectedListeners[i]?.onStarkTabUnselected(tab)
        }
    }

    /**
     * Set whether the selection indicator spans the full width of the tab.
     *
     * @param fullWidth whether the indicator is full width
     */
    private fun setTabIndicatorFullWidth(fullWidth: Boolean) {
        // Re-applies the indicator bounds for the selected tab at once and schedules a redraw of
        // the strip on the next animation frame.
        tabIndicatorFullWidth = fullWidth
        // Make sure we reflect the new value
        slidingTabIndicator.jumpIndicatorToSelectedPosition()

        ViewCompat.postInvalidateOnAnimation(slidingTabIndicator)
    }

    /**
     * Callback interface invoked when a tab's selection state changes.
     */
    interface OnStarkTabSelectedListener {
        /**
         * Called when a tab enters the selected state.
         *
         * @param tab The tab that was selected
         */
        fun onStarkTabSelected(tab: StarkTab)

        /**
         * Called when a tab exits the selected state.
         *
         * @param tab The tab that was unselected
         */
        fun onStarkTabUnselected(tab: StarkTab)

        /**
         * Called when a tab that is already selected is chosen again by the user.
         * Some applications may use this action to return to the top level of a category.
         *
         * @param tab The tab that was reselected.
         */
        fun onStarkTabReselected(tab: StarkTab)
    }

    /**
     * A tab in this layout. Instances can be created via [.newTab].
     */
    class StarkTab {
        /**
         * Set by newTab and checked by addTab and removeTab; reset clears it when the tab returns
         * to the pool.
         */
        internal var parent: StarkTuxTabBar? = null
        /**
         * Created together with the tab in newTab; the setters push their changes to it through
         * update.
         */
        internal var view: StarkTabView? = null

        private var tag: Any? = null
        /**
         * A drawable resource id, resolved in StarkTabView.updateIconView; null hides the icon.
         */
        private var icon: Int? = null
        private var text: CharSequence? = null
        /**
         * When not empty, it takes precedence over the text as the view's content description.
         */
        var contentDesc: CharSequence? = null

        private var customTabView: View? = null
        /**
         * Index in the owning bar's tabs list, kept in step by configureTab and removeTabAt; it
         * stays -1 while the tab is not in a bar.
         */
        var position = INVALID_POSITION

        fun getTag(): Any? {
            return tag
        }

        fun getIcon(): Int? {
            return icon
        }

        fun getCustomTabView(): View? {
            return customTabView
        }

        fun getText(): CharSequence? {
            return text
        }

        fun setTag(tag: Any?): StarkTab {
            this.tag = tag
            return this
        }

        /**
         * Select this tab. Only valid if the tab has been added to the action bar.
         */
        fun select() {
            // Does nothing without a parent; because it goes through selectTab, selecting a tab
            // that is already selected counts as reselection.
            parent?.selectTab(this)
        }

        /**
         * A null view keeps the earlier custom view. Custom views are shown only in
         * TAB_VARIANT_VIEW bars.
         */
        fun setView(view: View?): StarkTab {
            if (view != null) {
                customTabView = view
                parent?.apply {
                    remeasureTabWidth = true
                }
            }
            updateView()
            return this
        }

        fun setText(text: CharSequence?): StarkTab {
            // The content description follows the text only when no contentDesc is set and the new
            // text is not empty. The strip is also flagged to re-measure tab widths from their
            // content.
            if (TextUtils.isEmpty(contentDesc) && !TextUtils.isEmpty(text)) {
                view?.contentDescription = text
            }
            this.text = text
            parent?.apply {
                remeasureTabWidth = true
            }
            updateView()
            return this
        }

        fun setText(resId: Int): StarkTab {
            // Without a parent there are no resources, so the text becomes null.
            return setText(parent?.resources?.getText(resId))
        }

        fun setIcon(resId: Int): StarkTab {
            // Unlike setText, this asks every tab view to lay out again instead of flagging width
            // re-measurement.
            icon = resId
            parent?.apply {
                updateTabViews(true)
            }
            updateView()
            return this
        }

        /**
         * Clears every field, including parent and position, so a pooled tab carries nothing over
         * into its next use.
         */
        internal fun reset() {
            parent = null
            view = null
            tag = null
            icon = null
            text = null
            contentDesc = null
            customTabView = null
            position = INVALID_POSITION
        }

        private fun updateView() {
            view?.update()
        }

        /**
         * Return true if this tab is currently selected.
         */
        fun isSelected(): Boolean {
            // Compares positions rather than identity, so a tab at -1, outside any bar, is never
            // selected.
            val selectedTabPosition = parent?.selectedTabPosition ?: -1
            return selectedTabPosition != -1 && selectedTabPosition == position
        }

        companion object {
            /**
             * An invalid position for a tab.
             *
             * @see .getPosition
             */
            const val INVALID_POSITION = -1
        }
    }

    /**
     * A tabs' container.
     */
    inner class StarkTabView(context: Context) : FrameLayout(context) {
        /**
         * The bound tab; it is null while the view waits in the pool.
         */
        private var tab: StarkTab? = null
        /**
         * Only the child that matches the bar's variant exists at any time; update removes the
         * other two and sets their fields to null.
         */
        private var textView: TextView? = null
        private var iconView: ImageView? = null
        private var customViewContainer: ViewGroup? = null

        init {
            isClickable = true
        }

        /**
         * super.performClick returns true only when a click listener ran, and View plays the click
         * sound in that case; otherwise the sound is played here. Any bound tab is then selected
         * and the click counts as handled, so tapping the selected tab fires onStarkTabReselected.
         */
        override fun performClick(): Boolean {
            var handled =
                super.performClick() // Call the View's handling first, which may update the selected state
            if (tab != null) {
                if (!handled) {
                    // The tab has not selected by click, but it should do.
                    playSoundEffect(SoundEffectConstants.CLICK)
                }
                tab?.select()
                handled = true
            }
            return handled
        }

        /**
         * Forwards the state to the children, so the text colour state list and any
         * state-dependent drawables follow the tab's selection.
         */
        override fun setSelected(selected: Boolean) {
            super.setSelected(selected)
            textView?.setSelected(selected)
            iconView?.setSelected(selected)
            customViewContainer?.setSelected(selected)
        }

        /**
         * Reports the tab as column t.position of a one-row collection. A selected tab is
         * announced as not clickable and loses its click action.
         */
        override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
            super.onInitializeAccessibilityNodeInfo(info)
            val t = tab ?: return
            val accessibilityNodeInfoCompat = AccessibilityNodeInfoCompat.wrap(info)
            val collectionItemInfo = AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(
                0, 1, t.position, 1, false, isSelected
            )
            accessibilityNodeInfoCompat.setCollectionItemInfo(collectionItemInfo)
            if (isSelected) {
                accessibilityNodeInfoCompat.isClickable = false
                accessibilityNodeInfoCompat.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
            }
        }

        /**
         * Reset this view to its default state
         */
        fun reset() {
            // Unbinding runs update with a null tab, which empties and hides the text, icon or
            // custom container.
            setTab(null)
            isSelected = false
        }

        /**
         * Rebuilds the children for the bar-wide tabVariant: it creates the needed child if
         * missing, fills it from the tab and removes the other two. It runs on bind and from every
         * StarkTab setter. Selection is taken again from the tab, so a recycled view does not keep
         * an old state.
         */
        fun update() {
            val tab = this.tab
            if (tabVariant == TAB_VARIANT_TEXT) {
                if (textView == null) {
                    inflateAndAddDefaultTextView()
                }
                updateTextView(textView)
                // Make sure that the icon and custom views have been removed.
                if (iconView != null) {
                    removeView(iconView)
                }
                iconView = null
                customViewContainer?.let {
                    removeView(it)
                }
                customViewContainer = null
            } else if (tabVariant == TAB_VARIANT_ICON) {
                if (iconView == null) {
                    inflateAndAddDefaultIconView()
                }
                updateIconView(iconView)
                textView?.apply {
                    removeView(this)
                }
                textView = null
                customViewContainer?.let {
                    removeView(it)
                }
                customViewContainer = null
            } else if (tabVariant == TAB_VARIANT_VIEW) {
                if (customViewContainer == null) {
                    inflateAndAddDefaultCustomView()
                }
                updateCustomView(customViewContainer)
                // Make sure that the text and icon views have been removed.
                textView?.apply {
                    removeView(this)
                }
                textView = null

                iconView?.apply {
                    removeView(this)
                }
                iconView = null
            }

            if (tab != null && !TextUtils.isEmpty(tab.contentDesc)) {
                contentDescription = tab.contentDesc
            }
            isSelected = tab != null && tab.isSelected()
        }

        private fun inflateAndAddDefaultCustomView() {
            val container = RelativeLayout(context)
            container.contentDescription = "customize"
            val lp = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            lp.gravity = Gravity.CENTER
            container.layoutParams = lp
            addView(container, 0)
            customViewContainer = container
        }

        private fun updateCustomView(container: ViewGroup?) {
            if (container == null) {
                return
            }
            val custom = tab?.getCustomTabView()
            // Old children are cleared on every update, so only the tab's current custom view is
            // shown; without one the container is hidden.
            container.removeAllViews()
            if (custom == null) {
                container.visibility = View.GONE
            } else {
                custom.visibility = View.VISIBLE
                // The custom view is removed from any earlier parent before it is added.
                (custom.parent as? ViewGroup)?.removeView(custom)
                container.addView(custom)
                container.visibility = View.VISIBLE
            }
        }

        private fun inflateAndAddDefaultIconView() {
            // The icon box is TAB_ICON_WIDTH (88dp) wide and 32dp tall, centred in the tab.
            val size = 32.dpFloat.roundToInt()

            val iconView = ImageView(context)

            iconView.contentDescription = null
            val lp = LayoutParams(TAB_ICON_WIDTH.dpFloat.roundToInt(), size)
            lp.gravity = Gravity.CENTER
            iconView.layoutParams = lp
            addView(iconView, 0)
            this.iconView = iconView
        }

        fun setTab(tab: StarkTab?) {
            if (tab != this.tab) {
                this.tab = tab
                update()
            }
        }

        private fun updateIconView(iconView: ImageView?) {
            if (iconView == null) {
                return
            }
            // A null id hides the icon view and clears its drawable.
            val icon = tab?.getIcon()
            icon?.apply {
                iconView.setImageDrawable(context.resources.getDrawable(this))
                iconView.visibility = View.VISIBLE
            } ?: kotlin.run {
                iconView.visibility = View.GONE
                iconView.setImageDrawable(null)
            }
        }

        /**
         * Create and add the tab's default text view if not already available.
         */
        private fun inflateAndAddDefaultTextView() {
            // A single line that ends in an ellipsis when too long, at least 32dp wide and
            // centred, with 10dp margins on each side.
            val textView = TextView(context)

            textView.apply {
                gravity = Gravity.CENTER

                ellipsize = TextUtils.TruncateAt.END
                maxLines = 1
                minWidth = 32.dpFloat.roundToInt()
            }
            this@StarkTabView.textView = textView
            addView(textView)
            // After addView the TextView holds FrameLayout params, which the following cast relies
            // on to set the gravity.
            textView.margin(
                start = 10.dpFloat.roundToInt(),
                end = 10.dpFloat.roundToInt()
            )
            (textView.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.CENTER

            // Clears the background of this tab view, not of the TextView.
            background = null
        }

        /**
         * Update this view's properties to match the provided text data.
         */
        private fun updateTextView(textView: TextView?) {
            if (textView == null) {
                return
            }
            val text = tab?.getText()
            // Null or empty text hides the TextView. The colour state list is applied again each
            // time, so the selected and pressed colours follow setSelected.
            if (text.isNullOrEmpty()) {
                textView.visibility = View.GONE
                textView.text = null
            } else {
                textView.text = text
                textView.visibility = View.VISIBLE
                textView.setTextColor(tabTextColors)
                visibility = View.VISIBLE
            }
        }

        /**
         * The horizontal extent of all visible content children, from the leftmost left to the
         * rightmost right; it is 0 when none is visible or before layout. Example: text at 20..120
         * and an icon at 40..140 give 140 - 20 = 120.
         */
        val contentWidth: Int
            get() {
                val views = arrayOf(textView, iconView, customViewContainer)
                var left = 0
                var right = 0
                var initialized = false
                for (view in views) {
                    if (view != null && view.visibility == View.VISIBLE) {
                        left = if (initialized) min(left, view.left) else view.left
                        right = if (initialized) max(right, view.right) else view.right
                        initialized = true
                    }
                }
                return right - left
            }

        /**
         * The same union as contentWidth, taken vertically.
         */
        val contentHeight: Int
            get() {
                val views = arrayOf(textView, iconView, customViewContainer)
                var top = 0
                var bottom = 0
                var initialized = false
                for (view in views) {
                    if (view != null && view.visibility == View.VISIBLE) {
                        top = if (initialized) min(top, view.top) else view.top
                        bottom = if (initialized) max(bottom, view.bottom) else view.bottom
                        initialized = true
                    }
                }
                return bottom - top
            }
    }

    /**
     * Its children are the tab views in tab order. selectedPosition is the index the indicator
     * rests on, or the one it is heading to once an animation has started; selectionOffset keeps
     * the last fraction from pager scrolling.
     */
    inner class StarkSlidingTabIndicator(context: Context) :
        LinearLayout(context) {

        var selectionOffset = 0f
        var selectedPosition = -1
        private var indicatorAnimator: ValueAnimator? = null

        init {
            // ViewGroups skip drawing by default; this has to be turned off because draw paints
            // the separator and the indicator.
            setWillNotDraw(false)
        }

        /**
         * The last layout direction seen, -1 before any. Below API 23 (M) it is used to request a
         * layout only on a real change.
         */
        private var curLayoutDirection = -1

        override fun onRtlPropertiesChanged(layoutDirection: Int) {
            super.onRtlPropertiesChanged(layoutDirection)
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (curLayoutDirection != layoutDirection) {
                    requestLayout()
                    curLayoutDirection = layoutDirection
                }
            }
        }

        /**
         * First a normal measure. When the width is exact, spare width then goes to narrow tabs,
         * or overflowing icon tabs are resized, and a second measure applies the new explicit
         * widths. Widths written here stay in the layout params until remeasureTabWidth resets
         * them to wrap-content.
         */
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            // Reset the tab sizes so they are measured from their content again
            if (remeasureTabWidth) {
                for (i in 0 until childCount) {
                    val child = getChildAt(i)
                    val lp = child.layoutParams

                    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    lp.height = ViewGroup.LayoutParams.MATCH_PARENT
                }
                // Cleared right after the reset, so widths written later in this pass last until
                // the next add, remove or text change sets the flag again.
                remeasureTabWidth = false
            }

            super.onMeasure(widthMeasureSpec, heightMeasureSpec)

            // Without an exact width there is no fixed space to divide; the bar's onMeasure
            // measures the strip again with EXACTLY when it is narrower than the bar.
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
                return
            }

            // The usable width excludes the 16dp padding at both ends.
            val paddingAroundTabs = TAB_PADDING_START_END_DP.dpFloat.roundToInt() * 2
            val viewWidth = measuredWidth - paddingAroundTabs
            val childCount = childCount
            if (childCount == 0) {
                return
            }

            var sumMeasuredTabsWidth = 0
            if (tabVariant == TAB_VARIANT_ICON) {
                // Icon tabs are counted at their nominal 88dp each, not at their measured widths.
                sumMeasuredTabsWidth = TAB_ICON_WIDTH.dpFloat.roundToInt() * childCount
            } else {
                for (i in 0 until childCount) {
                    sumMeasuredTabsWidth += getChildAt(i).measuredWidth
                }
            }
            val extraSpace = viewWidth - sumMeasuredTabsWidth
            if (extraSpace < 0) {
                if (tabVariant == TAB_VARIANT_ICON) {
                    // Overflowing icon tabs are resized so that fitItem whole icons plus half of
                    // one fill the width. Example at density 1 with width 400: fitItem = (400 -
                    // 16) / 88 - 0.5 = 3.86, truncated to 3, and itemWidth = 384 / 3.5 = 109, so
                    // three and a half tabs are visible. Overflowing text and view tabs keep their
                    // measured widths.
                    val fitItem = ((measuredWidth - TAB_PADDING_START_END_DP.dpFloat) /
                            TAB_ICON_WIDTH.dpFloat.roundToInt() - 0.5).toInt()
                    val itemWidth = ((measuredWidth - TAB_PADDING_START_END_DP.dpFloat.roundToInt()) /
                            (fitItem + 0.5)).toInt()
                    for (i in 0 until childCount) {
                        getChildAt(i).layoutParams.width = itemWidth
                    }
                    // Measured again with an unspecified width, so the total can exceed the bar
                    // and be scrolled.
                    super.onMeasure(
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        heightMeasureSpec
                    )
                }
                return
            }
            // If there is extra space, share it evenly among the narrower child items
            val eachChildSize = viewWidth / childCount
            val remainingExtraWidth = viewWidth - sumMeasuredTabsWidth
            val needExtraChildList = mutableListOf<Int>()
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                if (child.measuredWidth < eachChildSize) {
                    needExtraChildList.add(i)
                }
            }
            if (needExtraChildList.isEmpty()) {
                return
            }

            val countExtra = needExtraChildList.size
            // Example: a usable width of 368 with tabs of 60, 150 and 80 (sum 290) leaves 78. The
            // even share is 122, so tabs 0 and 2 qualify and get 39 each, ending at 99, 150 and
            // 119. With 79 to spare, the remainder of 1 goes to the first qualifying tab, giving
            // 40 then 39.
            val eachExtraWidth = remainingExtraWidth / countExtra
            var remainder = remainingExtraWidth - eachExtraWidth * countExtra

            for (index in needExtraChildList) {
                val child = getChildAt(index)
                var extra = eachExtraWidth
                if (remainder > 0) {
                    extra += 1
                    remainder--
                }
                child.layoutParams.width = child.measuredWidth + extra
            }
            // Measured again so that the new explicit widths take effect.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        }

        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            // Child positions may change on layout, so afterwards the indicator either follows the
            // running animation with the current children or snaps to the selected tab.
            super.onLayout(changed, l, t, r, b)

            if (indicatorAnimator != null && indicatorAnimator!!.isRunning) {
                // If we're currently running an animation, lets update it
                updateOrRecreateIndicatorAnimation(false, selectedPosition, -1)
            } else {
                // If we've been layed out, update the indicator to match the viewpager
                jumpIndicatorToSelectedPosition()
            }
        }

        /**
         * Set the indicator height.
         *
         * @param height indicator height in pixels
         */
        fun setSelectedIndicatorHeight(height: Int) {
            // The height is kept as the drawable's bounds, from top 0 to height; draw later moves
            // those bounds to the bottom edge and keeps this height.
            val bounds = tabSelectedIndicator.bounds
            tabSelectedIndicator.setBounds(bounds.left, 0, bounds.right, height)
            requestLayout()
        }

        fun animateIndicatorToPosition(position: Int, duration: Int) {
            // Cancelling fires the old animator's onAnimationEnd, which sets selectedPosition to
            // its target, so the new tween starts from where the previous one was heading.
            if (indicatorAnimator != null && indicatorAnimator!!.isRunning) {
                indicatorAnimator?.cancel()
            }
            updateOrRecreateIndicatorAnimation(true, position, duration)
        }

        /**
         * Tweens from the child at selectedPosition to the child at position. With recreate, a
         * fresh 0..1 animator starts, and its start and end callbacks both store position as
         * selectedPosition. Without recreate, as onLayout calls it, only the running animator's
         * update listener is replaced by one bound to the current children. If the child at
         * position is missing, the indicator jumps instead.
         */
        private fun updateOrRecreateIndicatorAnimation(
            recreate: Boolean,
            position: Int,
            duration: Int
        ) {
            // getChildAt returns null for -1 or out-of-range indices, and a null start view makes
            // tweenIndicatorPosition hide the indicator.
            val targetView = getChildAt(selectedPosition)
            val nextView = getChildAt(position)
            if (nextView == null) {
                // If we don't have a view, just update the position now and return
                jumpIndicatorToSelectedPosition()
                return
            }
            val targetListener =
                ValueAnimator.AnimatorUpdateListener { animator -> tweenIndicatorPosition(
                    targetView,
                    nextView,
                    animator.animatedFraction
                ) }
            if (recreate) {
                // Create & start a new indicatorAnimator
                indicatorAnimator = ValueAnimator().apply {
                    interpolator = FastOutSlowInInterpolator()
                    this.duration = duration.toLong()
                    setFloatValues(0f, 1f)
                    addUpdateListener(targetListener)
                    addListener(object : AnimatorListenerAdapter() {
                        // Storing the destination at start as well as at end means layouts during
                        // the animation already see the final tab as the selected position.
                        override fun onAnimationStart(animation: Animator) {
                            selectedPosition = position
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            selectedPosition = position
                        }
                    })
                    start()
                }
            } else {
                // Reuse the existing indicatorAnimator, just update the values
                indicatorAnimator?.apply {
                    removeAllUpdateListeners()
                    addUpdateListener(targetListener)
                }
            }
        }

        /**
         * The separator and the indicator are painted before super.draw, so the tab views draw
         * over them. The separator runs along the bottom pixel row and extends past the width by
         * the horizontal padding. The indicator keeps the left, right and height of its bounds but
         * moves to the bottom edge; zero width, set when there is no tab to show, skips it.
         */
        override fun draw(canvas: Canvas) {
            if (showSeparator) {
                separatorPaint.setColor(separatorColor)
                canvas.drawLine(0f, (height - 1).toFloat(), (width + paddingLeft + paddingRight).toFloat(), height.toFloat(), separatorPaint)
            }
            // Thick colored underline below the current selection
            var indicatorHeight = tabSelectedIndicator.bounds.height()
            if (indicatorHeight < 0) {
                indicatorHeight = tabSelectedIndicator.intrinsicHeight
            }

            val indicatorTop = height - indicatorHeight

            if (tabSelectedIndicator.bounds.width() > 0) {
                tabSelectedIndicator.bounds.apply {
                    tabSelectedIndicator.setBounds(left, indicatorTop, right, height)
                }
                tabSelectedIndicator.draw(canvas)
            }

            super.draw(canvas)
        }

        override fun generateLayoutParams(attrs: AttributeSet?): LinearLayout.LayoutParams {
            return super.generateLayoutParams(attrs)
        }

        fun jumpIndicatorToSelectedPosition() {
            // Syncs selectedPosition with the bar's selection and lets the interpolator set the
            // bounds for that child; with no selection, the child passed is null.
            selectedPosition = selectedTabPosition
            val currentView = getChildAt(selectedPosition)
            if (tabIndicatorInterpolator!=null) {
                tabIndicatorInterpolator!!.setIndicatorBoundsForTab(
                    this@StarkTuxTabBar,
                    currentView,
                    tabSelectedIndicator
                )
            }
        }

        /**
         * True when any tab has no width yet, for example before its first layout; animateToTab
         * then jumps instead of animating.
         */
        fun childrenNeedLayout(): Boolean {
            val count = childCount
            for (i in 0 until count) {
                val child = getChildAt(i)
                if (child.width <= 0) {
                    return true
                }
            }
            return false
        }

        private val tabScrollRange: Int
            get() = max(0, this@StarkTuxTabBar.slidingTabIndicator.width - width - paddingLeft - paddingRight)

        override fun shouldDelayChildPressedState(): Boolean {
            return tabScrollRange > 0
        }

        /**
         * Used for pager scrolling: cancels an indicator animation, then tweens between position
         * and position + 1 by the offset. Example: position 1 with offset 0.25 tweens a quarter of
         * the way from tab 1 to tab 2; for the last tab the end view is null.
         */
        fun setIndicatorPositionFromTabPosition(position: Int, positionOffset: Float) {
            if (indicatorAnimator != null && indicatorAnimator!!.isRunning) {
                indicatorAnimator?.cancel()
            }
            selectedPosition = position
            selectionOffset = positionOffset
            tweenIndicatorPosition(
                getChildAt(selectedPosition),
                getChildAt(selectedPosition + 1),
                selectionOffset
            )
        }

        private fun tweenIndicatorPosition(
            startTitle: View?,
            endTitle: View?,
            fraction: Float
        ) {
            // With no measured start tab, the bounds collapse to left = right = -1, which draw
            // skips as zero width; otherwise the interpolator computes the bounds. A redraw on the
            // next frame is scheduled in both cases.
            if (startTitle == null || startTitle.width <= 0) {
                val indicatorBounds = tabSelectedIndicator.bounds
                tabSelectedIndicator.setBounds(-1, indicatorBounds.top, -1, indicatorBounds.bottom)
            } else {
                tabIndicatorInterpolator?.apply {
                    updateIndicatorForOffset(
                        this@StarkTuxTabBar, startTitle, endTitle, fraction, tabSelectedIndicator
                    )
                }
            }
            ViewCompat.postInvalidateOnAnimation(this)
        }

        /**
         * Shared paint; draw sets its colour from separatorColor every time it paints the
         * separator.
         */
        private val separatorPaint: Paint = Paint()
    }

    /**
     * Both a data change and an invalidation rebuild every tab from scratch, which drops any state
     * set on tabs by hand.
     */
    private inner class PagerAdapterObserver : DataSetObserver() {
        override fun onChanged() {
            populateFromPagerAdapter()
        }

        override fun onInvalidated() {
            populateFromPagerAdapter()
        }
    }

    /**
     * Mirrors pager scrolling into the bar. The bar is held weakly, so a pager that outlives it
     * does not keep it in memory. The current and previous scroll states tell a user drag apart
     * from a scroll the pager starts itself.
     */
    class TabLayoutOnPageChangeListener(tabLayout: StarkTuxTabBar) : ViewPager.OnPageChangeListener {
        private var scrollState = ViewPager.SCROLL_STATE_IDLE
        private var previousScrollState: Int = 0
        private val tabLayoutRef: WeakReference<StarkTuxTabBar> =
            WeakReference(tabLayout)

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            // Once the bar has been garbage collected, scroll callbacks do nothing.
            val tabLayout = tabLayoutRef.get()
            if (tabLayout != null) {
                // Only update the text selection if we're not settling, or we are settling after
                // being dragged
                val updateText = scrollState != ViewPager.SCROLL_STATE_SETTLING ||
                        previousScrollState == ViewPager.SCROLL_STATE_DRAGGING
                // Update the indicator if we're not settling after being idle. This is caused
                // from a setCurrentItem() call and will be handled by an animation from
                // onPageSelected() instead.
                val updateIndicator = !(scrollState == ViewPager.SCROLL_STATE_SETTLING &&
                        previousScrollState == ViewPager.SCROLL_STATE_IDLE)
                tabLayout.setScrollPosition(
                    position,
                    positionOffset,
                    updateText, updateIndicator
                )
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
            // Keeps one step of history: a drag and release reads DRAGGING then SETTLING, while a
            // smooth setCurrentItem reads IDLE then SETTLING.
            previousScrollState = scrollState
            scrollState = state
        }

        override fun onPageSelected(position: Int) {
            val tabLayout = tabLayoutRef.get()
            // Example: setCurrentItem called from app code reports SETTLING after IDLE, so
            // updateIndicator is true and selectTab animates. During a user drag it is false, and
            // onPageScrolled keeps moving the indicator. A position that is already selected or
            // has no tab is ignored.
            if (tabLayout != null && tabLayout.selectedTabPosition != position && position < tabLayout.tabCount) {
                // Select the tab, only updating the indicator if we're not being dragged/settled
                // (since onPageScrolled will handle that).
                val updateIndicator = (scrollState == ViewPager.SCROLL_STATE_IDLE
                        || scrollState == ViewPager.SCROLL_STATE_SETTLING
                        && previousScrollState == ViewPager.SCROLL_STATE_IDLE)
                tabLayout.selectTab(tabLayout.getTabAt(position), updateIndicator)
            }
        }

        fun reset() {
            // Called when attaching to a pager, so the next callbacks start from idle.
            previousScrollState = ViewPager.SCROLL_STATE_IDLE
            scrollState = previousScrollState
        }
    }

    /**
     * Only selection drives the pager; unselect and reselect are ignored.
     */
    class ViewPagerOnTabSelectedListener(
        private val viewPager: ViewPager
    ) : OnStarkTabSelectedListener {
        override fun onStarkTabSelected(tab: StarkTab) {
            viewPager.setCurrentItem(tab.position)
        }

        override fun onStarkTabUnselected(tab: StarkTab) {
            // pass
        }

        override fun onStarkTabReselected(tab: StarkTab) {
            // pass
        }
    }

    /**
     * Keeps the tabs in step when the attached pager swaps adapters. autoRefresh carries the
     * setupWithViewPager flag, so the new adapter is observed or not, as the old one was.
     */
    private inner class AdapterChangeListener : ViewPager.OnAdapterChangeListener {
        private var autoRefresh = false

        override fun onAdapterChanged(
            viewPager: ViewPager,
            oldAdapter: PagerAdapter?,
            newAdapter: PagerAdapter?
        ) {
            // Events from any pager other than the one currently attached are ignored.
            if (this@StarkTuxTabBar.viewPager == viewPager) {
                setPagerAdapter(newAdapter, autoRefresh)
            }
        }

        fun setAutoRefresh(autoRefresh: Boolean) {
            this.autoRefresh = autoRefresh
        }
    }

    /**
     * Adapters for icon bars supply one drawable resource id per page, which is passed to
     * StarkTab.setIcon.
     */
    interface IPagerAdapterForIconTabs {
        fun getPageIcon(position: Int): Int
    }

    /**
     * Adapters for view bars supply the view shown in each page's tab; that view is removed from
     * any earlier parent when it is displayed.
     */
    interface IPagerAdapterForViewTabs {
        fun getPageTitleView(position: Int): View
    }

    companion object {
        /**
         * These values match the tabVariant attribute integers and choose which child
         * StarkTabView.update builds.
         */
        const val TAB_VARIANT_TEXT = 0
        const val TAB_VARIANT_ICON = 1
        const val TAB_VARIANT_VIEW = 2

        // 宽度高度
        const val TAB_ICON_WIDTH = 88
        /**
         * Height in dp given to the bar when its height is unspecified, and used as the strip's
         * minimum height under AT_MOST when the limit allows it.
         */
        const val TAB_IDEAL_HEIGHT = 80

        // 左右的间距
        const val TAB_PADDING_START_END_DP = 16

        //动画时长
        const val ANIMATION_DURATION = 300
        // Tab回收池子实例
        val starkTabPool =
            Pools.SynchronizedPool<StarkTab>(16)
    }
}
