/*
 * Shows a full-width permission hint at the top of an activity while dimming that activity's
 * window. The layout is inflated once at construction, and its title and content text views are
 * reused for every hint. Each public showXxxHint passes its pair of string resources to showHint,
 * which dismisses any visible popup, sets the window alpha to 0.5, fills the texts and shows the
 * popup. restoreAlphaAndDismiss is the counterpart that sets alpha back to 1.0, so a hint should
 * end with it rather than a bare dismiss, which leaves the window dimmed.
 */
package com.bytedance.lifeservice.crm.uikit.permission

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.annotation.StringRes
import com.bytedance.common.utility.UIUtils
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.lifeservice.crm.uikit.R

class PermissionHintPopup(private val activity: Activity) : PopupWindow(activity) {

    /**
     * Inflated with a null parent, so the size comes from the width and height set in setupPopup
     * rather than from the layout root.
     */
    private val contentView: View = (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        .inflate(R.layout.layout_pop_permission_hint, null)
    private val titleView: DmtTextView = contentView.findViewById(R.id.tv_title)
    private val contentTextView: DmtTextView = contentView.findViewById(R.id.tv_content)

    init {
        setBackgroundDrawable(ColorDrawable(0))
        setupPopup()
    }

    private fun setupPopup() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 7585).isSupported) {
            return
        }
        setContentView(contentView)
        // Width is fixed at construction from the screen width at that moment; a later rotation
        // does not update it.
        setWidth(UIUtils.getScreenWidth(activity))
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        animationStyle = R.style.permissionHintPopupAnimation
    }

    /**
     * 通用的权限提示弹窗，标题和内容通过参数传递
     */
    private fun showHint(@StringRes titleRes: Int, @StringRes contentRes: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(titleRes, contentRes), this, changeQuickRedirect, false, 7584)
                .isSupported
        ) {
            return
        }
        // Dismissing first lets a new hint replace the current one, since showAtLocation does
        // nothing while the popup is already showing.
        dismiss()
        setWindowAlpha(0.5f)
        titleView.text = activity.getString(titleRes)
        contentTextView.text = activity.getString(contentRes)
        // Anchored to the decor view at the top with no offset, so the activity window must
        // already exist when a hint is shown.
        showAtLocation(activity.window.decorView, Gravity.TOP, 0, 0)
    }

    /**
     * 设置window的透明度
     */
    private fun setWindowAlpha(alpha: Float) {
        if (PatchProxy.proxy(arrayOf<Any>(alpha), this, changeQuickRedirect, false, 7589).isSupported) {
            return
        }
        // This alpha applies to the whole activity window behind the popup, not to the popup
        // itself.
        val layoutParams = activity.window.attributes
        layoutParams.alpha = alpha
        activity.window.attributes = layoutParams
    }

    /**
     * 提示用户授予相册权限
     */
    public fun showAlbumHint() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 7587).isSupported) {
            return
        }
        showHint(
            R.string.album_permission_hint_title,
            R.string.album_permission_hint_content
        )
    }

    /**
     * 提示用户授予拍照权限
     */
    public fun showCameraHint() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 7588).isSupported) {
            return
        }
        showHint(
            R.string.camera_permission_hint_title,
            R.string.camera_permission_hint_content
        )
    }

    /**
     * 提示用户授予打开位置信息权限
     */
    public fun showLocationHint() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 7582).isSupported) {
            return
        }
        showHint(
            R.string.location_permission_hint_title,
            R.string.location_permission_hint_content
        )
    }

    /**
     * 提示用户授予打开麦克风权限
     */
    public fun showAudioHint() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 7583).isSupported) {
            return
        }
        showHint(
            R.string.audio_permission_hint_title,
            R.string.audio_permission_hint_content
        )
    }

    /**
     * dismiss弹窗并恢复window透明度
     */
    public fun restoreAlphaAndDismiss() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 7586).isSupported) {
            return
        }
        // Alpha is restored before dismiss, and both run even when no popup is showing.
        setWindowAlpha(1.0f)
        dismiss()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
