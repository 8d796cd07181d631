/*
 * A bottom sheet container hosting InsetMediaChooserFragment and acting as its ChooserListener. It
 * forwards selections, results and state changes to a LayoutCallback. setState stores the sheet
 * state as an Int and reconfigures the behavior. Selections are forwarded only while that state is
 * 0, after attachExtra adds upload fields to the attachment's JSON extra. Until the first state 1,
 * each vertical offset is also passed to the fragment so it can move its clickable area.
 */
package com.bytedance.lifeservice.crm.mediachooser.insetchooser

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.mediachooser.image.utils.runOnMainDelayed
import com.bytedance.lifeservice.crm.mediachooser.model.ImageAttachment
import com.bytedance.lifeservice.crm.mediachooser.model.MediaAttachment
import com.bytedance.lifeservice.crm.mediachooser.model.VideoAttachment
import com.bytedance.lifeservice.crm.mediachooser.utils.gone
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.json.JSONObject

class InsetMediaChooserLayout protected constructor() : LinearLayout(null),
        InsetMediaChooserFragment.ChooserListener {

    companion object {
        @JvmStatic
        private fun getAnchorView(layout: InsetMediaChooserLayout): View? {
            return layout.anchorView
        }

        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null

        @JvmStatic
        private fun getFragment(layout: InsetMediaChooserLayout): InsetMediaChooserFragment? {
            return layout.fragment
        }
    }

    private var fragment: InsetMediaChooserFragment? = null
    private var listener: LayoutCallback? = null
    private var behavior: InsetMediaChooserBehavior? = null
    /**
     * Last state recorded by setState, either 2 or 1. It is passed to onSettled when the state
     * becomes 3.
     */
    private var previousState = 0
    /**
     * Set on the first state 1 and never cleared in this class, so offsets stop reaching the
     * fragment from then on.
     */
    private var hasExpanded = false
    private var requestCode = 0
    private var paddingTop = 0
    private var anchorView: View? = null
    private var behaviorState = 0

    interface LayoutCallback {
        fun onMediaSelected(media: MediaAttachment, request: Boolean)
        fun onResult(requestCode: Int, resultCode: Int, data: Intent?)
        fun onSettled(previousState: Int)
        fun onDragging()
        fun onExpanded()
    }

    /**
     * Any non-zero state makes the sheet hideable, skips the collapsed step, sets peek height 0,
     * fades in the fragment's bottom bar and pads the layout's top. State 0 hides the sheet, but
     * only once peek height is 0. Example: setState(2) then setState(1) then setState(3) calls
     * onDragging, then onExpanded with swiping enabled, then onSettled(1).
     */
    private fun setState(i: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(i), this, quickRedirect, false, 5806).isSupported) {
            return
        }
        behaviorState = i
        if (i != 0) {
            behavior?.apply {
                isHideable = true
                skipCollapsed = true
                peekHeight = 0
                fragment?.readArguments()
                // This resolves to the layout's own setPadding, not the behavior's, because apply
                // only changes the receiver for members the behavior has.
                setPadding(0, paddingTop, 0, 0)
            }
        } else {
            if (behavior?.peekHeight == 0) {
                behavior?.state = BottomSheetBehavior.STATE_HIDDEN
            }
        }
        if (i == 3) {
            listener?.onSettled(previousState)
        }
        if (i == 2) {
            listener?.onDragging()
            previousState = 2
        }
        if (i == 1) {
            listener?.onExpanded()
            fragment?.getCurrentTab()
            previousState = 1
            hasExpanded = true
        }
    }

    override fun onCollapse() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 5811).isSupported) {
            return
        }
        // Returns early when already hidden, so repeated requests do not set the state again.
        // isHideable is set first because BottomSheetBehavior accepts STATE_HIDDEN only on a
        // hideable sheet.
        behavior?.let {
            if (it.state == BottomSheetBehavior.STATE_HIDDEN) {
                return
            }
            it.isHideable = true
            it.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    override fun onImageSelected(imageAttachment: ImageAttachment, request: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>(imageAttachment, (if (request) 1 else 0).toByte()), this, quickRedirect, false, 5813).isSupported) {
            return
        }
        // Selections made while the state is non-zero are dropped without reaching the callback.
        if (behaviorState == 0) {
            attachExtra(imageAttachment)
            listener?.onMediaSelected(imageAttachment, request)
        }

    }

    override fun onVideoSelected(videoAttachment: VideoAttachment, request: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>(videoAttachment, (if (request) 1 else 0).toByte()), this, quickRedirect, false, 5820).isSupported) {
            return
        }
        if (behaviorState == 0) {
            attachExtra(videoAttachment)
            listener?.onMediaSelected(videoAttachment, request)
        }
    }

    override fun getBehaviorState() = behaviorState

    override fun onResult(resultCode: Int, data: Intent?) {
        if (PatchProxy.proxy(arrayOf<Any?>(resultCode, data), this, quickRedirect, false, 5808).isSupported) {
            return
        }
        // The stored request code is paired with the value the fragment passed in.
        listener?.onResult(requestCode, resultCode, data)
    }

    override fun onExpand() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 5810).isSupported) {
            return
        }
        // After 500 ms, the fragment and anchor are read again and the anchor is hidden only if
        // the fragment's view exists by then.
        runOnMainDelayed({
            if (PatchProxy.proxy(arrayOf<Any?>(), this, InsetMediaChooserLayout.quickRedirect, false, 5801).isSupported) {
                return@runOnMainDelayed
            }
            getFragment(this)?.let {
                if (it.viewCreated) {
                    getAnchorView(this)?.gone()
                }
            }
        }, 500L)
    }

    /**
     * 添加额外的几个参数
     */
    private fun attachExtra(media: MediaAttachment) {
        if (PatchProxy.proxy(arrayOf<Any?>(media), this, quickRedirect, false, 5817).isSupported) {
            return
        }
        // Empty or unparseable extra starts a new object, dropping the old contents. Example:
        // {"a":1} for an image becomes
        // {"a":1,"extra_key_choose_origin":false,"upload_type":"inner_image_picker_upload"} when
        // there is no fragment.
        var extra = JSONObject()
        if (!TextUtils.isEmpty(media.extra)) {
            try {
                extra = JSONObject(media.extra)
            } catch (e: Exception) {
                extra = JSONObject()
            }
        }
        if (media is ImageAttachment) {
            extra.put("extra_key_choose_origin", fragment?.canEdit() ?: false)
        }
        extra.put("upload_type", "inner_image_picker_upload")
        media.extra = extra.toString()
    }


    /**
     * The fragment sees the offset before it is applied, so onChildOffset adds it to the current
     * top itself.
     */
    override fun offsetTopAndBottom(offset: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(offset), this, quickRedirect, false, 5812).isSupported) {
            return
        }
        if (!hasExpanded) {
            fragment?.onChildOffset(this, offset)
        }
        super.offsetTopAndBottom(offset)
    }
}
