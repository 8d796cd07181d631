/*
 * Builds a bottom-sheet share panel from an AdLinkParams config, with an optional top view, a row
 * of share channels, a row of action channels, two titles and several cancel controls. onCreate
 * inflates the layout and runs the setup steps in a fixed order; setupChannels filters the channel
 * list in place before setupActions reads it. A click in either row runs the channel, reports it
 * to config.listener() and may dismiss the panel. dismiss() reports onPanelDismissed on every
 * call, and BottomSheetFlashFixAb.isEnabled chooses between two layout and dismiss paths.
 */
package com.ss.android.ugc.aweme.sharer.panelv2

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.ies.ugc.aha.util.AhaThemeUtil
import com.ss.android.ug.aweme.sharer.R
import com.ss.android.ugc.aweme.common.keyboard.MeasureLinearLayout
import com.ss.android.ugc.aweme.sharer.abtest.BottomSheetFlashFixAb
import com.ss.android.ugc.aweme.sharer.panelv2.bar.ChannelBarCallback
import com.ss.android.ugc.aweme.sharer.panelv2.bar.ChannelBarListener
import com.ss.android.ugc.aweme.sharer.panelv2.bar.ShareActionBarV2
import com.ss.android.ugc.aweme.sharer.panelv2.bar.ShareChannelBarV2
import com.ss.android.ugc.aweme.sharer.panelv2.base.DefaultChannel
import com.ss.android.ugc.aweme.sharer.ui.utils.BottomSheetDismissible

/**
 * config is a public var, and the click listeners read it when a click happens. Reassigning it
 * after onCreate changes which listener and share package clicks report to, while the rows keep
 * the channels they were built with.
 */
@Suppress("DEPRECATION")
open class SkeletonShareDialogV2(
    private val ctx: Context,
    themeResId: Int,
    var config: AdLinkParams
) : com.ss.android.ugc.aweme.sharer.ui.BottomSheetSharePanel(ctx, themeResId),
    BottomSheetDismissible {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.run { AhaThemeUtil.SystemBars.setNavigationBarColor(this) }
        setContentView(R.layout.layout_common_share_dialog_exp_v2)
        // Exactly one layout path runs: applyLayout before the views are set up when the flag is
        // off, or the keyboard threshold and BottomSheetHelper.setup after them when it is on.
        if (!BottomSheetFlashFixAb.isEnabled) {
            com.ss.android.ugc.aweme.sharer.ui.utils.SheetLayoutHelper.applyLayout(
                this,
                findViewById<MeasureLinearLayout>(R.id.share_panel_root_layout),
                true
            )
        }
        // setupChannels must run before setupActions, because setupActions shows the action title
        // based on the channel list left after not-installed channels are removed.
        setupTopView()
        setupChannels()
        setupActions()
        setupText()
        setupCancel()
        setupCancelButton()
        if (BottomSheetFlashFixAb.isEnabled) {
            (findViewById<MeasureLinearLayout>(R.id.share_panel_root_layout))?.setKeyboardThreshold(150)
            com.ss.android.ugc.aweme.sharer.ui.utils.BottomSheetHelper.setup(this, true)
        }
    }

    private fun setupTopView() {
        // A null top view adds nothing to the top frame.
        if (config.topView() != null) {
            findViewById<FrameLayout>(R.id.share_panel_top_layout).addView(config.topView())
        }
    }

    private fun setupActions() {
        // 没有更多按钮则隐藏
        val actionChannels = config.actionChannels()
        // When there are no actions, the titled bar, the action bar and the share line are hidden,
        // and no show listener is installed.
        if (actionChannels.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.share_panel_action_bar_with_title)?.visibility =
                View.GONE
            findViewById<ShareActionBarV2>(R.id.share_panel_action_bar_v2).visibility = View.GONE
            findViewById<View>(R.id.share_line).visibility = View.GONE
        } else {
            // The action title is shown when it is forced or when no share channels remain;
            // otherwise it keeps its visibility from the layout.
            if (config.isActionTitleForced()) {
                findViewById<DmtTextView>(R.id.share_action_title).visibility = View.VISIBLE
            } else {
                if (config.channels().isNullOrEmpty()) {
                    findViewById<DmtTextView>(R.id.share_action_title).visibility = View.VISIBLE
                }
            }
            findViewById<ShareActionBarV2>(R.id.share_panel_action_bar_v2).run {
                setChannels(config.actionChannels())
                setListener(object : ChannelBarListener {
                    // The result of execute() is not used here, and the listener is always told
                    // true. The panel stays open only when both canLight() and
                    // dismissForDisableAction() are false.
                    override fun onChannelClicked(channel: DefaultChannel) {
                        channel.execute()
                        config.listener()
                            ?.onChannelSelected(channel, true, config.sharePackage(), ctx)
                        if (channel.canLight()) {
                            dismiss()
                        } else {
                            if (channel.dismissForDisableAction()) {
                                dismiss()
                            }
                        }
                    }
                })
            }

            // 更多按钮特殊处理
            config.onShowCondition()?.let { onShow ->
                setOnShowListener(ShowListener(onShow, this))
            }
        }
    }

    private fun setupChannels() {
        // remove channels that are not installed
        if (config.shouldRemoveInstalled()) {
            config.channels().removeAll(NotInstalledFilter)
        }
        // For example, if three channels are all uninstalled and removal is on, the list becomes
        // empty. This row is then hidden, and setupActions shows the action title.
        if (config.isActionTitleForced() || config.channels().isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.share_panel_first_line_layout).visibility = View.GONE
            findViewById<View>(R.id.share_action_top_divider).visibility = View.VISIBLE
        } else {

            findViewById<ShareChannelBarV2>(R.id.share_panel_share_bar_v2).run {
                setChannels(config.channels())
                setListener(object : ChannelBarCallback {
                    override fun onChannelBound(channel: DefaultChannel) {
                        // An intercepted channel is reported as true without execute() being run;
                        // otherwise execute() supplies the result. Unlike the action row, this row
                        // dismisses only when canLight() is true.
                        val ret = if (config.sharePackage().intercept(channel, ctx)) true
                        else channel.execute()
                        config.listener()
                            ?.onChannelSelected(channel, ret, config.sharePackage(), ctx)
                        if (channel.canLight()) dismiss()
                    }
                })
            }
        }
    }

    private fun setupText() {
        // Both titles use the same color and alpha. titleColor() is a color resource id that
        // ContextCompat.getColor resolves.
        findViewById<DmtTextView>(R.id.share_action_title).text =
            ctx.resources.getText(R.string.more_action)
        findViewById<DmtTextView>(R.id.share_action_title).setTextColor(
            ContextCompat.getColor(
                ctx,
                config.titleColor()
            )
        )
        findViewById<DmtTextView>(R.id.share_action_title).alpha = config.titleAlpha()

        findViewById<DmtTextView>(R.id.share_panel_title).text =
            ctx.resources.getText(config.titleRes())
        findViewById<DmtTextView>(R.id.share_panel_title).setTextColor(
            ContextCompat.getColor(
                ctx,
                config.titleColor()
            )
        )
        findViewById<DmtTextView>(R.id.share_panel_title).alpha = config.titleAlpha()
        findViewById<DmtTextView>(R.id.share_panel_cancel).text =
            ctx.resources.getText(config.cancelTextRes())
    }

    private fun setupCancel() {
        // Tapping the cancel text reports onPanelShown and then calls the overridden dismiss,
        // which also reports onPanelDismissed.
        findViewById<DmtTextView>(R.id.share_panel_cancel).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                config.listener()?.onPanelShown(config.sharePackage(), ctx)
                dismiss()
            }
        })
    }

    private fun setupCancelButton() {
        // Both image buttons behave the same as the cancel text.
        findViewById<ImageView>(R.id.cancel_button_middle).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                config.listener()?.onPanelShown(config.sharePackage(), ctx)
                dismiss()
            }
        })
        findViewById<ImageView>(R.id.cancel_button_down).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                config.listener()?.onPanelShown(config.sharePackage(), ctx)
                dismiss()
            }
        })
    }

    /**
     * Works only after onCreate has set the content view, because the frame is looked up from it.
     * This is the same frame that setupTopView fills.
     */
    fun addViewOnTop(view: View) {
        (findViewById<FrameLayout>(R.id.share_panel_top_layout)).addView(view)
    }

    fun addViewOnMiddle(view: View) {
        (findViewById<FrameLayout>(R.id.share_panel_middle_layout)).addView(view)
    }

    /**
     * setupActions also hides this line when there are no actions.
     */
    fun hideLine() {
        findViewById<View>(R.id.share_line).visibility = View.GONE
    }

    private fun showShareLine() {
        findViewById<View>(R.id.share_line).visibility = View.VISIBLE
    }

    private fun showShareTitleCenter() {
        val lp = findViewById<DmtTextView>(R.id.share_panel_title)
            .layoutParams as RelativeLayout.LayoutParams
        lp.setMargins(0, 0, 0, 0)
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0)
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL)
        findViewById<DmtTextView>(R.id.share_panel_title).layoutParams = lp
        findViewById<RelativeLayout>(R.id.share_panel_title_layout)
            ?.visibility = View.VISIBLE
    }

    private fun adjustActionTitleCenter() {
        val lp = findViewById<DmtTextView>(R.id.share_action_title)
            .layoutParams as RelativeLayout.LayoutParams
        lp.setMargins(0, 0, 0, 0)
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0)
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL)
        findViewById<DmtTextView>(R.id.share_action_title).layoutParams = lp
    }

    /**
     * When the flag is on, the sheet view goes to BottomSheetHelper.dismissSheet instead of the
     * plain dialog dismiss. In both paths the listener is told after the dismiss call returns.
     */
    override fun dismiss() {
        if (BottomSheetFlashFixAb.isEnabled) {
            com.ss.android.ugc.aweme.sharer.ui.utils.BottomSheetHelper.dismissSheet(
                this,
                findViewById(R.id.design_bottom_sheet)
            )
        } else {
            super.dismiss()
        }

        config.listener()?.onPanelDismissed(config.sharePackage(), ctx)
    }

    /**
     * Calls the dialog's own dismiss directly, which skips the helper path and the
     * onPanelDismissed callback in the override above.
     */
    override fun superDismiss() {
        super.dismiss()
    }

    class ShowListener(
        private val condition: () -> Boolean,
        private val panel: SkeletonShareDialogV2
    ) : DialogInterface.OnShowListener {
        /**
         * The condition is checked each time the dialog is shown. When it is true, the action
         * bar's animation is posted to run 300 ms later, and the bar is looked up again from the
         * panel inside the runnable.
         */
        override fun onShow(dialog: DialogInterface?) {
            if (condition()) {
                panel.findViewById<ShareActionBarV2>(R.id.share_panel_action_bar_v2).postDelayed(
                    {
                        panel.findViewById<ShareActionBarV2>(R.id.share_panel_action_bar_v2)
                            .playAnimation()
                    },
                    300
                )
            }
        }
    }

    /**
     * Returns true for channels that are not installed, so removeAll in setupChannels drops
     * exactly those channels.
     */
    object NotInstalledFilter : (DefaultChannel) -> Boolean {
        override fun invoke(channel: DefaultChannel): Boolean {
            return !channel.isInstalled()
        }
    }
}
