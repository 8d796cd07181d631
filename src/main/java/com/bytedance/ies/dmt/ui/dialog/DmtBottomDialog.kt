/*
 * Shows a bottom-sheet dialog configured by a BottomDialogBuilder, with optional title, message,
 * up to four option buttons and a separate bottom button. The builder's values are read lazily
 * into fields. onCreate sets the layout, passes the root to BottomSheetHelper, colors the
 * navigation bar and then calls setupViews. setupViews hides empty texts, fills option slots by
 * array index and toggles the bottom button. It also picks the first slot's background depending
 * on whether a header is shown. Each button runs its listener first, then dismisses through
 * DialogActions when dismissOnClick is true.
 */
package com.bytedance.ies.dmt.ui.dialog

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bytedance.ies.dmt.R
import com.bytedance.ies.dmt.ui.util.BottomSheetHelper
import com.bytedance.ies.dmt.ui.util.DialogActions
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The builder's activity must be non-null because it is unwrapped with !! before the superclass is
 * constructed.
 */
class DmtBottomDialog private constructor(private val builder: BottomDialogBuilder) :
    BottomSheetDialog(builder.activity!!, R.style.uikit_bottom_dialog) {

    /**
     * A null title becomes an empty string, and setupViews hides the title view for an empty
     * string.
     */
    private val title by lazy { builder.title ?: "" }
    private val message by lazy { builder.message ?: "" }
    private val buttons by lazy { builder.buttons }
    val bottomButton by lazy { builder.bottomButton }
    private val navBarColor by lazy { builder.navBarColor }

    /**
     * Maps an index in buttons to one of the four option slots. It must first be read after
     * setContentView in onCreate, or the slots are not found.
     */
    private val buttonViewIndexMap by lazy {
        mapOf(
            0 to findViewById<ConstraintLayout>(R.id.uikit_bottom_dialog_button1),
            1 to findViewById<ConstraintLayout>(R.id.uikit_bottom_dialog_button2),
            2 to findViewById<ConstraintLayout>(R.id.uikit_bottom_dialog_button3),
            3 to findViewById<ConstraintLayout>(R.id.uikit_bottom_dialog_button4)
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before every findViewById below, including the first read of
        // buttonViewIndexMap.
        setContentView(R.layout.uikit_dialog_bottom)

        val dialogRootLayout = findViewById<LinearLayout>(R.id.uikit_dialog_root_layout)
        BottomSheetHelper.setup(this, dialogRootLayout)

        setupNavBar()
        setupViews()
    }

    private fun setupNavBar() {
        // navigationBarColor exists only from Lollipop on, so older devices keep their default
        // bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return
        }
        window?.navigationBarColor = navBarColor
    }

    private fun setupViews() {

        val titleTextView = findViewById<DmtTextView>(R.id.uikit_bottom_dialog_title)
        if (title.isEmpty()) {
            titleTextView.visibility = View.GONE
        } else {
            titleTextView.text = title
        }

        val messageTextView = findViewById<DmtTextView>(R.id.uikit_bottom_dialog_message)
        if (message.isEmpty()) {
            messageTextView.visibility = View.GONE
        } else {
            messageTextView.text = message
        }

        // buttons must be non-null here or this throws. Null entries leave their slot as the
        // layout defines it. For example, [a, null, c] fills slots 1 and 3 and skips slot 2. Any
        // index of 4 or more has no slot and throws IllegalStateException.
        buttons!!.forEachIndexed { i, buttonInfo ->
            if (buttonInfo != null) {
                val view = buttonViewIndexMap[i] ?: throw IllegalStateException(
                    "Size of buttonViewIndexMap map must match with MAX_OPTION_BUTTONS_SIZE"
                )
                setupButton(view, buttonInfo)
            }
        }

        val bottom = findViewById<ConstraintLayout>(R.id.uikit_bottom_dialog_bottom)
        if (bottomButton != null) {
            bottom.visibility = View.VISIBLE
            findViewById<View>(R.id.uikit_bottom_dialog_cancel_divider).visibility = View.VISIBLE
            findViewById<DmtTextView>(R.id.uikit_bottom_dialog_buttom_text).let { textView ->
                textView.text = bottomButton!!.text
            }
            // An icon is set only when iconResId is given; otherwise the image view keeps its
            // layout state.
            bottomButton!!.iconResId?.let { resId ->
                findViewById<AppCompatImageView>(R.id.uikit_bottom_dialog_bottom_icon)
                    .setImageResource(resId)
            }
            // The caller's listener runs before the dismiss check, so with dismissOnClick false
            // the dialog stays open after the click.
            bottom.setOnClickListener{
                bottomButton?.clickListener?.onClick(it)
                if (bottomButton!!.dismissOnClick) {
                    DialogActions.instance.dismiss(this)
                }
            }
        } else {
            bottom.visibility = View.GONE
            findViewById<View>(R.id.uikit_bottom_dialog_cancel_divider).visibility = View.GONE
        }

        // This relies on the GONE set above, so the header shows when either the title or the
        // message is non-empty.
        if (titleTextView.visibility == View.VISIBLE
            || messageTextView.visibility == View.VISIBLE) {
            findViewById<ConstraintLayout>(R.id.uikit_bottom_dialog_top_group).visibility = View.VISIBLE
            findViewById<View>(R.id.uikit_bottom_dialog_button1_divider).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.uikit_bottom_dialog_button1).background =
                ContextCompat.getDrawable(context, R.drawable.uikit_bg_cell_light_constant)
        } else {
            // Without a header the first option button takes the rounded top corners
            findViewById<ConstraintLayout>(R.id.uikit_bottom_dialog_top_group).visibility = View.GONE
            findViewById<View>(R.id.uikit_bottom_dialog_button1_divider).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.uikit_bottom_dialog_button1).background =
                ContextCompat.getDrawable(context, R.drawable.uikit_bg_cell_light_constant_top_12dp)

        }

    }

    private fun setupButton(buttonGroup: ViewGroup, buttonInfo: ButtonInfo) {
        // Every direct TextView child gets the text, and every ImageView child gets the icon. An
        // image becomes visible only when iconResId is set, and the text color is left as is when
        // textColor is null.
        for (index in 0 until buttonGroup.childCount) {
            val child = buttonGroup.getChildAt(index)
            if (child is TextView) {
                child.text = buttonInfo.text
                buttonInfo.textColor?.let { child.setTextColor(it) }
            } else if (child is ImageView) {
                buttonInfo.iconResId?.let {
                    child.visibility = View.VISIBLE
                    child.setImageResource(it)
                }
            }
        }
        // The tag is stored on the slot view, so the view passed to the click listener carries it.
        buttonGroup.tag = buttonInfo.tag
        buttonGroup.visibility = View.VISIBLE
        buttonGroup.setOnClickListener {
            buttonInfo.clickListener?.onClick(it)
            if (buttonInfo.dismissOnClick) {
                DialogActions.instance.dismiss(this)
            }
        }
    }

    /**
     * Describes one button. By default a click dismisses the dialog, and null fields leave the
     * layout's own text color and icon in place.
     */
    data class ButtonInfo constructor(
        val text: String? = null,
        val textColor: Int? = null,
        val iconResId: Int? = null,
        val dismissOnClick: Boolean = true,
        val tag: String? = null,
        val clickListener: View.OnClickListener? = null)


    class BottomDialogBuilder {
        var title: String? = null
            private set
        var message: String? = null
            private set
        var bottomButton: ButtonInfo? = null
            private set

        var buttons: Array<ButtonInfo?>? = null
            private set

        /**
         * navBarColor starts at 0 and is applied unchanged by setupNavBar unless it is set to
         * something else.
         */
        var navBarColor: Int = 0
            private set

        var activity: Activity? = null
            private set
    }

    private companion object {
        /**
         * This matches the four entries of buttonViewIndexMap, the limit named in setupViews'
         * exception message.
         */
        const val MAX_OPTION_BUTTONS_SIZE = 4
        const val DEFAULT_NAV_BAR_COLOR = Color.WHITE
    }
}
