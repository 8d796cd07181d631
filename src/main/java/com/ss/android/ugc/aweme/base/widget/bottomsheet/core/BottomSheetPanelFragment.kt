/*
 * Shows a bottom-floating panel whose dialog is a BottomSheetPanelDialog built from a
 * BottomSheetConfigure read out of the arguments. The view inflated from getLayoutRes sits inside
 * that dialog, and the header, content and bottom views come straight from it. The dismiss calls
 * go through the dialog's panel behavior first: they hide the sheet, or finish dismissing it if it
 * is already hidden. Panel show, collapse, expand and dismiss events are published to a view model
 * shared per activity. Those events reach the view model only when the context is an
 * AppCompatActivity.
 */
package com.ss.android.ugc.aweme.base.widget.bottomsheet.core

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.bytedance.ies.ugc.aweme.common.ui.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ss.android.ugc.aweme.base.widget.bottomsheet.BottomSheetPanelOwner
import com.ss.android.ugc.aweme.base.widget.bottomsheet.animation.AnimateInterpolatorFactory
import com.ss.android.ugc.aweme.base.widget.bottomsheet.animation.DefaultAnimateInterpolators
import com.ss.android.ugc.aweme.base.widget.bottomsheet.listener.BottomSheetStateChangedListener
import com.ss.android.ugc.aweme.base.widget.bottomsheet.widget.BottomSheetPanelBehavior

/**
 *Functions
 *1. A DialogFragment that floats at the bottom
 *2. By default, it is hosted in a BottomSheetPanelDialog
 *3. Configured by a BottomSheetConfigure passed in the arguments, which can be read back by bottomSheetConfig
 */
@SuppressLint("VisibleForTests")
open class BottomSheetPanelFragment : BottomSheetDialogFragment(), BottomSheetPanelOwner {

    /**
     * Filled in lazily by bottomSheetBehavior, which keeps the first non-null value it gets.
     */
    private var behavior: BottomSheetPanelBehavior<View>? = null

    /**
     * Records which dismiss variant started the hide, so dismissAfterAnimation calls the matching
     * superclass method.
     */
    private var waitingForDismissAllowingStateLoss = false

    companion object {
        private const val EXTRA_KEY_CONFIGURE = "extra_key_configure"
        private const val TAG_BOTTOM_SHEET_FRAGMENT =
            "TAG:DefaultBottomSheetDialogFragment"
    }

    /**
     * Resolved once; if the context is not an AppCompatActivity the cached value is null and every
     * state update below is skipped.
     */
    private val bottomSheetPanelStateViewModelDelegate =
        lazy {
            (context as? AppCompatActivity)?.let {
                getPanelStateStore(it) as BottomSheetPanelStateViewModel
            }
        }

    private lateinit var configure: BottomSheetConfigure

    private var child: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or wrongly typed argument falls back to a default BottomSheetConfigure, so
        // configure is always set after onCreate.
        configure = arguments?.getSerializable(EXTRA_KEY_CONFIGURE) as? BottomSheetConfigure
            ?: BottomSheetConfigure()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses configure, so onCreate must have run first, which the fragment lifecycle ensures.
        return BottomSheetPanelDialog(
            context!!, R.style.BottomSheetPanel, configure,
            getAnimateInterpolatorFactory()
        )
    }

    override fun onStart() {
        super.onStart()
        // Removes the dim behind the dialog window on every start.
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must run before super, because a window feature can only be requested before the
        // dialog's content is set.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        super.onViewCreated(view, savedInstanceState)
    }

    @CallSuper
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        child?.let {
            // Added only on a fresh start, because after a restore the child fragment manager has
            // already recreated the child.
            if (savedInstanceState == null) {
                childFragmentManager
                    .beginTransaction()
                    .add(R.id.child_container, it)
                    .commitAllowingStateLoss()
            }
        }
        // Registered here, after the dialog exists; if the dialog is not a BottomSheetPanelDialog
        // the call does nothing and no state is published.
        addBottomSheetStateChangedListener(object : BottomSheetStateChangedListener {

            override fun onSlide(slideOffset: Float) {
                super.onSlide(slideOffset)
            }

            override fun onShow() {
                getBottomSheetPanelStateViewModel()?.setPanelState(
                    this@BottomSheetPanelFragment,
                    BottomSheetPanelState.STATE_SHOW
                )
            }

            override fun onCollapse() {
                getBottomSheetPanelStateViewModel()?.setPanelState(
                    this@BottomSheetPanelFragment,
                    BottomSheetPanelState.STATE_COLLAPSE
                )
            }

            override fun onExpand() {
                getBottomSheetPanelStateViewModel()?.setPanelState(
                    this@BottomSheetPanelFragment,
                    BottomSheetPanelState.STATE_EXPAND
                )
            }

            override fun onDismiss(closeType: String) {
                getBottomSheetPanelStateViewModel()?.setPanelState(
                    this@BottomSheetPanelFragment,
                    BottomSheetPanelState.STATE_DISMISS
                )
            }
        })
    }

    fun contentView() = (dialog as BottomSheetPanelDialog).contentView()

    fun bottomView() = (dialog as BottomSheetPanelDialog).bottomView()

    fun headerView() = (dialog as BottomSheetPanelDialog).headerView()

    @CallSuper
    override fun show(fragmentManager: FragmentManager) {
        // The fragment is added under the fixed tag only when looking up its current tag finds
        // nothing.
        if (fragmentManager.findFragmentByTag(tag) == null) {
            show(fragmentManager, TAG_BOTTOM_SHEET_FRAGMENT)
        }
    }

    fun hide() {
        dismissAllowingStateLoss()
    }

    @CallSuper
    override fun dismiss() {
        // The superclass dismiss runs only when no panel behavior was found; otherwise the
        // behavior drives the hide.
        if (!tryDismissWithAnimation(false)) {
            super.dismiss()
        }
    }

    @CallSuper
    override fun dismissAllowingStateLoss() {
        if (!tryDismissWithAnimation(true)) {
            super.dismissAllowingStateLoss()
        }
    }

    @CallSuper
    @LayoutRes
    open fun getLayoutRes(): Int = R.layout.layout_bottom_sheet_panel_fragment_wrapper

    /**
     * Returns true whenever the dialog has a behavior, whether it dismisses now or only moves the
     * sheet to hidden; returns false when there is no BottomSheetPanelDialog or no behavior.
     */
    private fun tryDismissWithAnimation(allowingStateLoss: Boolean): Boolean {
        waitingForDismissAllowingStateLoss = allowingStateLoss
        val didDismissAfterAnimation = (dialog as? BottomSheetPanelDialog)?.behavior?.let {
            // Custom animation logic, otherwise the default processing logic of super
            if (it.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                dismissAfterAnimation()
            } else {
                it.setState(BottomSheetBehavior.STATE_HIDDEN)
            }
            return@let true
        } ?: false

        return didDismissAfterAnimation
    }

    private fun dismissAfterAnimation() {
        // Bypasses the overridden dismiss methods so tryDismissWithAnimation is not entered again.
        if (waitingForDismissAllowingStateLoss) {
            super.dismissAllowingStateLoss()
        } else {
            super.dismiss()
        }
    }

    fun bottomSheetBehavior(): BottomSheetPanelBehavior<View>? {
        if (behavior == null) {
            // Stays null until the dialog exists; a later call can then still fill it in.
            behavior = dialog?.let { it as? BottomSheetPanelDialog }?.behavior
        }
        return behavior
    }

    fun asFragment(): Fragment = this

    fun asDialog() = dialog

    fun bottomSheetConfig() = configure

    fun addBottomSheetStateChangedListener(iBottomSheetStateChangeListener: BottomSheetStateChangedListener) {
        // Silently ignored before the dialog is created or when it is another dialog type.
        dialog?.let { it as? BottomSheetPanelDialog }?.addBottomSheetStateChangedListener(iBottomSheetStateChangeListener)
    }

    fun setBottomSheetExpandable(isExpandable: Boolean) {
        dialog?.let { it as? BottomSheetPanelDialog }?.setBottomSheetExpandable(isExpandable)
    }

    fun setBottomViewEnable(enable: Boolean) {
        dialog?.let { it as? BottomSheetPanelDialog }?.setBottomViewEnable(enable)
    }

    /**
     * Subclasses can override this to supply other interpolators to the dialog built in
     * onCreateDialog.
     */
    open fun getAnimateInterpolatorFactory(): AnimateInterpolatorFactory {
        return DefaultAnimateInterpolators
    }

    private fun getBottomSheetPanelStateViewModel() = bottomSheetPanelStateViewModelDelegate.value
}
