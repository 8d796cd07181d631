/*
 * Media chooser page embedded inside a bottom sheet rather than shown full screen. It hands
 * selections, results and collapse or expand requests to a ChooserListener, which it takes from
 * the parent fragment or else the host context. Page swiping stays off until the sheet reports
 * expansion through getCurrentTab. Nested scrolling is kept only on the selected page. While the
 * sheet slides, onChildOffset shrinks the clickable view's bottom margin down from bottomLimit,
 * which is measured once the root view has been laid out.
 */
package com.bytedance.lifeservice.crm.mediachooser.insetchooser

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.mediachooser.album.AlbumHelper
import com.bytedance.lifeservice.crm.mediachooser.baseui.DragableRelativeLayout
import com.bytedance.lifeservice.crm.mediachooser.baseui.MediaRecyclerView
import com.bytedance.lifeservice.crm.mediachooser.event.LabelStrings
import com.bytedance.lifeservice.crm.mediachooser.gallery.MainMediaFragment
import com.bytedance.lifeservice.crm.mediachooser.gallery.view.MediaChooserViewPager
import com.bytedance.lifeservice.crm.mediachooser.model.ImageAttachment
import com.bytedance.lifeservice.crm.mediachooser.model.VideoAttachment
import com.bytedance.lifeservice.crm.mediachooser.utils.gone
import com.bytedance.lifeservice.crm.mediachooser.utils.show

class InsetMediaChooserFragment : MainMediaFragment() {

    /**
     * These static helpers take the fragment explicitly. The anonymous page listener and the
     * posted runnable call them to reach private members.
     */
    companion object {
        @JvmStatic
        private fun getViewPager(fragment: InsetMediaChooserFragment):
                MediaChooserViewPager? {
            return fragment.viewPager2
        }

        @JvmStatic
        private fun updateScrollState(fragment: InsetMediaChooserFragment, child: View, enable: Boolean) {
            if (PatchProxy.proxy(arrayOf<Any?>(fragment, child, (if (enable) 1 else 0).toByte()), null, quickRedirect,
                            true,
                            5776).isSupported) {
                return
            }
            fragment.updateNestedScroll(child, enable)
        }

        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null

        /**
         * Example: a root height of 1600 with toolbarHeight 0 gives bottomLimit 1600, and that
         * value is also applied as the clickable view's bottom margin.
         */
        @JvmStatic
        private fun updateLayoutOffset(fragment: InsetMediaChooserFragment, view: View) {
            if (PatchProxy.proxy(arrayOf<Any?>(fragment, view), null, quickRedirect, true,
                            5787).isSupported) {
                return
            }
            fragment.bottomLimit = view.height - fragment.toolbarHeight
            fragment.setBottomMargin(fragment.bottomLimit)
        }
    }

    /**
     * Emptied by clearViewCache, which onDestroyView calls.
     */
    @JvmField
    val viewCache22 = mutableMapOf<Int, View?>()

    /**
     * Null when neither the parent fragment nor the context implements ChooserListener; every
     * forwarding call then does nothing.
     */
    private var actions: ChooserListener? = null
    private var toolbarHeight = 0
    /**
     * Upper bound that onChildOffset compares against. It is 0 until the posted layout update
     * runs.
     */
    private var bottomLimit = 0
    private var bottomView: View? = null
    private var clickableView: View? = null
    private var viewPager2: MediaChooserViewPager? = null
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Contract for the container that hosts this page. getBehaviorState returning 0 is what
     * isFullscreen reports as full screen.
     */
    interface ChooserListener {
        fun onResult(resultCode: Int, data: Intent?)
        fun onImageSelected(imageAttachment: ImageAttachment, request: Boolean)
        fun onVideoSelected(videoAttachment: VideoAttachment, request: Boolean)
        fun onCollapse()
        fun onExpand()
        fun getBehaviorState(): Int
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment takes priority over the host context.
        actions = parentFragment as? ChooserListener ?: context as? ChooserListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view, savedInstanceState), this, quickRedirect, false, 5783).isSupported) {
            return
        }
        super.onViewCreated(view, savedInstanceState)
        LabelStrings.report(
                listOf(LabelStrings.chooserLabel, LabelStrings.entryLabel, LabelStrings.sourceLabel, LabelStrings.sceneLabel),
                null,
                "",
                null,
                null)
    }

    /**
     * Stores the bound views and turns off dragging of the draggable layout. The bottom bar stays
     * hidden until readArguments fades it in. The clickable view is made to consume clicks.
     */
    override fun onViewsBound(bottomView: View?, clickableView: View?,
                              dragableLayout: DragableRelativeLayout?,
                              viewPager: MediaChooserViewPager?) {
        if (PatchProxy.proxy(arrayOf<Any?>(bottomView, clickableView, dragableLayout,
                        viewPager),
                        this, quickRedirect,
                        false, 5780).isSupported) {
            return
        }
        super.onViewsBound(bottomView, clickableView, dragableLayout, viewPager)
        dragableLayout?.setDragable(false)
        this.bottomView = bottomView
        this.clickableView = clickableView
        this.viewPager2 = viewPager
        setupListeners()
        bottomView?.gone()
        clickableView?.isClickable = true

        // Posted so that the root view has been measured; read earlier, its height would be 0 and
        // bottomLimit would be zero or negative.
        view?.apply {
            post(Runnable {
                updateLayoutOffset(this@InsetMediaChooserFragment, this)
            })
        }
    }

    private fun setupListeners() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, InsetMediaChooserFragment.quickRedirect, false, 5788).isSupported) {
            return
        }
        // Swiping between tabs stays off until getCurrentTab turns it on.
        viewPager2?.enableScroll = false
        viewPager2?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Only the selected page keeps nested scrolling, so the bottom sheet reacts to that
            // page's list and no other. The pager holds its pages in the order it attached them,
            // not by position, so the selected page is found by its tab's view.
            override fun onPageSelected(position: Int) {
                if (PatchProxy.proxy(arrayOf<Any?>(position), this, InsetMediaChooserFragment.quickRedirect, false, 5774).isSupported) {
                    return
                }
                val pager = getViewPager(this@InsetMediaChooserFragment) ?: return
                for (index in 0 until pager.childCount) {
                    val child = pager.getChildAt(index) ?: continue
                    if (child == getTabItems().getOrNull(position)?.fragment?.view) {
                        updateScrollState(this@InsetMediaChooserFragment, child, true)
                    } else {
                        updateScrollState(this@InsetMediaChooserFragment, child, false)
                    }
                    // Runs once for each pager child.
                    view?.requestLayout()
                }
            }
        })
    }

    /**
     * Walks the view tree depth first and sets nested scrolling on every RecyclerView it meets. A
     * horizontal LinearLayoutManager always gets false. A MediaRecyclerView with
     * forceDisableNestedScroll gets false whatever enable is. Other RecyclerViews follow enable.
     */
    private fun updateNestedScroll(child: View, enable: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>(child, (if (enable) 1 else 0).toByte()),
                        this, InsetMediaChooserFragment.quickRedirect, false,
                        5795).isSupported) {
            return
        }
        if (child is RecyclerView) {
            if (child.layoutManager is LinearLayoutManager &&
                    (child.layoutManager as LinearLayoutManager).orientation ==
                    LinearLayoutManager.HORIZONTAL) {
                // 横向列表不参与嵌套滚动
                child.isNestedScrollingEnabled = false
            } else {
                child.isNestedScrollingEnabled = enable
            }
        }
        // Checked after the RecyclerView branch so that it overrides enable true.
        if (child is MediaRecyclerView) {
            if (child.forceDisableNestedScroll) {
                child.isNestedScrollingEnabled = false
            }
        }
        // A RecyclerView is also a ViewGroup, so the walk continues into its item views as well.
        if (child is ViewGroup) {
            for (index in 0 until child.childCount) {
                updateNestedScroll(child.getChildAt(index), enable)
            }
        }

    }

    /**
     * The base class handles the media first. Then an image or video is wrapped as an attachment
     * and passed on with its isSelect flag. Other MediaInfo types are not forwarded.
     */
    override fun showMedia(mediaInfo: AlbumHelper.MediaInfo) {
        if (PatchProxy.proxy(arrayOf<Any?>(mediaInfo), this, InsetMediaChooserFragment.quickRedirect, false, 5785).isSupported) {
            return
        }
        super.showMedia(mediaInfo)
        if (mediaInfo is AlbumHelper.ImageInfo) {
            actions?.onImageSelected(ImageAttachment
                    .createImageAttachment(mediaInfo),
                    mediaInfo.isSelect)
        } else if (mediaInfo is AlbumHelper.VideoInfo) {
            actions?.onVideoSelected(VideoAttachment
                    .createVideoAttachment(mediaInfo),
                    mediaInfo.isSelect)
        }
    }

    /**
     * A refresh from this page asks the container to hide the sheet.
     */
    override fun refreshPage() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, InsetMediaChooserFragment.quickRedirect, false, 5789).isSupported) {
            return
        }
        actions?.onCollapse()
    }

    /**
     * Finishing the page hides the sheet rather than closing an activity.
     */
    override fun onPageFinish() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, InsetMediaChooserFragment.quickRedirect, false, 5777).isSupported) {
            return
        }
        actions?.onCollapse()
    }

    /**
     * The listener receives requestCode as its resultCode argument. The layout adds its own stored
     * request code.
     */
    override fun handleResult(requestCode: Int, data: Intent?) {
        if (PatchProxy.proxy(arrayOf<Any?>(requestCode, data), this, InsetMediaChooserFragment.quickRedirect, false, 5790).isSupported) {
            return
        }
        actions?.onResult(requestCode, data)
    }

    /**
     * Only takes effect when the clickable view's params are RelativeLayout params. Assigning them
     * back triggers a new layout.
     */
    private fun setBottomMargin(bottomMargin: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(bottomMargin), this, InsetMediaChooserFragment.quickRedirect, false, 5786).isSupported) {
            return
        }
        val layoutParams: RelativeLayout.LayoutParams? = clickableView?.layoutParams as? RelativeLayout.LayoutParams
        layoutParams?.let {
            it.bottomMargin = bottomMargin
            clickableView?.layoutParams = it
        }
    }

    /**
     * Example: child.top 1200 and offset -50 give 1150, which is below bottomLimit 1600, so the
     * margin becomes 1150. A sum of 1600 or more leaves the margin as it is.
     */
    fun onChildOffset(child: View, offset: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(child, offset), this, InsetMediaChooserFragment.quickRedirect, false, 5784).isSupported) {
            return
        }
        val i = child.top + offset
        if (i < bottomLimit) {
            setBottomMargin(i)
        }
    }

    /**
     * Despite its name this returns nothing. It only re-enables swiping, and the layout calls it
     * when its state becomes 1.
     */
    fun getCurrentTab() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, InsetMediaChooserFragment.quickRedirect, false, 5792).isSupported) {
            return
        }
        viewPager2?.enableScroll = true
    }

    /**
     * Fades the bottom bar in from alpha 0 to 1 over 150 ms. It does nothing when the bar is
     * already visible, so repeated calls do not restart the fade.
     */
    fun readArguments() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, InsetMediaChooserFragment.quickRedirect, false, 5781).isSupported) {
            return
        }
        bottomView?.let {
            if (it.visibility != View.VISIBLE) {
                it.alpha = 0f
                it.show()
                val ofFloat = ObjectAnimator.ofFloat(it, "alpha", 0.0f, 1.0f)
                ofFloat.duration = 150L
                ofFloat.start()
            }
        }
    }

    /**
     * Without a listener, null == 0 is false, so the page is not treated as full screen.
     */
    override fun isFullscreen(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, InsetMediaChooserFragment.quickRedirect, false, 5793)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return actions?.getBehaviorState() == 0
    }

    /**
     * Previews opened from this page get image editing disabled.
     */
    override fun getPreviewArgs(): Bundle {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, InsetMediaChooserFragment.quickRedirect, false, 5796)
        if (result.isSupported) {
            return result.result as Bundle
        }
        val bundle = Bundle()
        bundle.putBoolean("key_preview_ban_image_edit",
                true)
        return bundle
    }

    override fun clearViewCache() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, InsetMediaChooserFragment.quickRedirect, false, 5775).isSupported) {
            return
        }
        viewCache22.clear()
    }

    /**
     * Overridden with an empty body, so dimming requests have no effect here.
     */
    override fun setDimAmount(amount: Float) {
    }

    /**
     * The sheet is not dismissed here. The request goes to onExpand, where the layout hides its
     * anchor view after a delay.
     */
    override fun dismissDialog() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, InsetMediaChooserFragment.quickRedirect, false, 5782).isSupported) {
            return
        }
        actions?.onExpand()
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, InsetMediaChooserFragment.quickRedirect, false, 5794).isSupported) {
            return
        }
        super.onDestroyView()
        clearViewCache()
    }

    override fun canShare() = true
}
