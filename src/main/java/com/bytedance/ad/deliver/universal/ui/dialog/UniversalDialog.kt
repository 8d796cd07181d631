/*
 * Builds an Android dialog in one of four layouts, picked by an integer type: content only, title
 * with content, title with a text input, or title only. A nested Builder writes the private fields
 * first, and `onCreate` then reads them once. `onCreate` loads the layout for `dialogType`, sets
 * the card corner radius, the window width and the outside-touch behaviour, then calls
 * `updateView` to fill in the text and build the buttons. `addButton` places one button, two
 * buttons (through `setLinearLayout`), or any other count stacked with dividers. Each button click
 * runs its callback and then passes the dialog to `DialogHelper.dismissDialog`.
 */
package com.bytedance.ad.deliver.universal.ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.bytedance.ad.deliver.universal.ui.R
import com.bytedance.ad.deliver.universal.ui.gradient.BorderRadius
import com.bytedance.ad.deliver.universal.ui.toast.DialogHelper

/**
 * The theme defaults to `R.style.common_dialog` when the caller gives none.
 */
class UniversalDialog(context: Context, themeResId: Int = R.style.common_dialog) : Dialog(context, themeResId) {
    companion object {
        /**
         * Converts dp to pixels with the system display density, adding 0.5 before truncating so
         * the result rounds to nearest; for example 255dp at density 2.75 gives 701.25 + 0.5 =
         * 701.75, which becomes 701.
         */
        private fun toPx(dp: Int): Int {
            val scale = Resources.getSystem().displayMetrics.density
            return (dp * scale + 0.5f).toInt()
        }

        /**
         * The dialog type values are 0 default, 1 title, 2 input and 3 no-content. `TITLE_DIALOG`
         * is declared further down but belongs to the same set; the button colour codes reuse 1 to
         * 3 in a separate meaning.
         */
        const val INPUT_DIALOG = 2

        const val NO_CONTENT_DIALOG = 3
        const val DEFAULT_DIALOG = 0
        const val BUTTON_CANCEL = 1
        const val BUTTON_ALERT = 2
        const val BUTTON_CONFIRM = 3

        /**
         * These values are passed as `dialogCornerRadius` to `BorderRadius.getBorderRadius`; no
         * setter here changes that field, so it stays at `BORDER_RADIUS_SIX`.
         */
        const val BORDER_RADIUS_ONE = 1
        const val BORDER_RADIUS_TWO = 2
        const val BORDER_RADIUS_THREE = 3
        const val BORDER_RADIUS_FOUR = 4
        const val BORDER_RADIUS_FIVE = 5
        const val BORDER_RADIUS_SIX = 6
        const val BORDER_RADIUS_SEVEN = 7
        const val TITLE_DIALOG = 1
    }

    private var contentTextGravity = Gravity.CENTER
    private var dialogType = DEFAULT_DIALOG
    private var dialogContent = ""
    private var dialogTitle = ""
    private var dialogInputHint = ""
    /**
     * By default there is one confirm-coloured button with no callback, so clicking it only
     * dismisses the dialog.
     */
    private var dialogButtonList: List<DialogButton>? = listOf(DialogButton("确认", BUTTON_CONFIRM, null))
    /**
     * Only read when exactly two buttons are given; nothing here changes it, so two buttons sit
     * side by side.
     */
    private var dialogButtonsIsHorizontal: Boolean = true
    private var dialogIsLarge: Boolean = false
    private var dialogCornerRadius: Int = BORDER_RADIUS_SIX
    /**
     * Passed to `setCanceledOnTouchOutside` in `onCreate`; false keeps the dialog open on taps
     * outside it.
     */
    private var dialogWhetherCloseByClick: Boolean = false
    /**
     * Set only for the default and title types; the other types leave it null, so the gravity step
     * does nothing for them.
     */
    private var contentTextView: TextView? = null
    /**
     * Only INPUT_DIALOG assigns it.
     */
    private var dialogEditText: EditText? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val tempContext: Context = context
        // A `dialogType` outside 0 to 3 matches no branch, so no content view is set and
        // `updateView` also adds nothing.
        when (dialogType) {
            DEFAULT_DIALOG -> {
                setContentView(R.layout.universal_dialog_default)
                val dailyDialog: CardView = this.findViewById(R.id.dialog_default)
                dailyDialog.radius = BorderRadius.getBorderRadius(context, dialogCornerRadius)

                contentTextView = findViewById(R.id.dialog_default_content)
            }
            TITLE_DIALOG -> {
                setContentView(R.layout.universal_dialog_title)
                val dailyDialog: CardView = this.findViewById(R.id.dialog_title)
                dailyDialog.radius = BorderRadius.getBorderRadius(context, dialogCornerRadius)

                contentTextView = findViewById(R.id.dialog_title_content)
            }
            INPUT_DIALOG -> {
                setContentView(R.layout.universal_dialog_input)
                dialogEditText = findViewById(R.id.dialog_input_content)
                val dailyDialog: CardView = this.findViewById(R.id.dialog_input)
                dailyDialog.radius = BorderRadius.getBorderRadius(context, dialogCornerRadius)
            }
            NO_CONTENT_DIALOG -> {
                setContentView(R.layout.universal_dialog_no_content)
                val dailyDialog: CardView = this.findViewById(R.id.dialog_no_content)
                dailyDialog.radius = BorderRadius.getBorderRadius(context, dialogCornerRadius)
            }
        }
        // 点击外部区域是否可取消（弹窗外点击取消）
        setCanceledOnTouchOutside(dialogWhetherCloseByClick)

        val dialogWindow: Window? = window
        val lp: WindowManager.LayoutParams? = dialogWindow?.attributes
        dialogWindow?.let {
            // Width is 300dp for a large dialog and 255dp otherwise; height follows the content.
            lp!!.width = if (dialogIsLarge) toPx(300) else toPx(255)
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        contentTextView?.gravity = contentTextGravity
        // Must run after `setContentView`, because `updateView` looks up views in the layout that
        // was just loaded.
        updateView(dialogType, tempContext)
    }

    /**
     * Maps a button colour code to a colour resource; any other code returns 0, which as an ARGB
     * colour is fully transparent text.
     */
    private fun getColor(type: Int, context: Context): Int {
        return when (type) {
            BUTTON_CANCEL -> ContextCompat.getColor(context, R.color.primary_gray_9)
            BUTTON_ALERT -> ContextCompat.getColor(context, R.color.danger_6)
            BUTTON_CONFIRM -> ContextCompat.getColor(context, R.color.primary_6)
            else -> 0
        }
    }

    /**
     * Each branch fills only the fields its layout has, so the input type shows a hint but never
     * `dialogContent`. A null button list adds no buttons at all.
     */
    private fun updateView(type: Int, context: Context) {
        when (type) {
            DEFAULT_DIALOG -> {
                val contentText: TextView = findViewById(R.id.dialog_default_content)
                contentText.text = dialogContent
                val buttonList: List<DialogButton>? = dialogButtonList
                buttonList?.let { addButton(findViewById(R.id.dialog_default_button_layout), it, context) }
            }
            TITLE_DIALOG -> {
                val contentText: TextView = findViewById(R.id.dialog_title_content)
                contentText.text = dialogContent
                val titleText: TextView = findViewById(R.id.dialog_title_titleContent)
                titleText.text = dialogTitle
                val buttonList: List<DialogButton>? = dialogButtonList
                buttonList?.let { addButton(findViewById(R.id.dialog_title_button_layout), it, context) }
            }
            INPUT_DIALOG -> {
                val titleText: TextView = findViewById(R.id.dialog_input_titleContent)
                titleText.text = dialogTitle
                val inputText: EditText = findViewById(R.id.dialog_input_content)
                inputText.hint = dialogInputHint
                val buttonList: List<DialogButton>?  = dialogButtonList
                buttonList?.let { addButton(findViewById(R.id.dialog_input_button_layout), it, context) }
            }
            NO_CONTENT_DIALOG -> {
                val titleText: TextView = findViewById(R.id.dialog_no_content_titleContent)
                titleText.text = dialogTitle
                val buttonList: List<DialogButton>?  = dialogButtonList
                buttonList?.let { addButton(findViewById(R.id.dialog_no_content_button_layout), it, context) }
            }
        }

    }

    /**
     * Picks an arrangement by button count: one, exactly two, or any other count including zero.
     */
    private fun addButton(layout: LinearLayout, buttonList: List<DialogButton>, context: Context) {
        // A single button fills the width at a height of 44dp.
        if (buttonList.size == 1) {
            val buttonParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toPx(44))
            val button = TextView(context)
            button.gravity = Gravity.CENTER
            button.layoutParams = buttonParams
            button.text = buttonList[0].buttonText
            button.setTextSize(2, 16f)
            button.setTextColor(getColor(buttonList[0].buttonTextColor, context))
            button.setOnClickListener {
                buttonList[0].buttonCallback?.invoke()
                // The callback runs before the dismissal, so it still sees the dialog while it is
                // showing.
                DialogHelper.dismissDialog(this)
            }
            layout.addView(button)
        } else if (buttonList.size == 2) {
            // Both buttons get weight 1, so in a horizontal row they share the width equally with
            // a 1dp divider between them.
            if ((dialogButtonsIsHorizontal)) {
                //如果是水平排列
                val button1Params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    toPx(44),
                    1f
                )
                val button2Params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    toPx(44),
                    1f
                )
                setLinearLayout(button1Params, button2Params, layout, buttonList, true)
            } else {
                //如果是非水平排列
                layout.orientation = LinearLayout.VERTICAL
                val button1Params =
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toPx(44))
                val button2Params =
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toPx(44))
                setLinearLayout(button1Params, button2Params, layout, buttonList, false)
            }
        } else {
            // This branch handles zero buttons (nothing is added) and three or more, which are
            // stacked vertically.
            layout.orientation = LinearLayout.VERTICAL
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                toPx(44)
            )
            // One params object is shared by every button; for example three buttons produce five
            // children: button, divider, button, divider, button.
            for (i in buttonList.indices) {
                val button = TextView(context)
                button.layoutParams = params
                button.gravity = Gravity.CENTER
                button.text = buttonList[i].buttonText
                button.setTextSize(2, 16f)
                button.setTextColor(getColor(buttonList[i].buttonTextColor, context))
                button.setOnClickListener {
                    buttonList[i].buttonCallback?.invoke()
                    DialogHelper.dismissDialog(this)
                }
                layout.addView(button)
                // Dividers go only between buttons, never after the last one.
                if (i != buttonList.size - 1) {
                    val splitParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toPx(1))
                    val split = View(context)
                    split.layoutParams = splitParams
                    split.setBackgroundColor(Color.parseColor("#FAFAFA"))
                    layout.addView(split)
                }
            }
        }
    }

    /**
     * Adds the first button, then a divider, then the second button. The divider is 1dp wide and
     * 44dp tall for a row, or full width and 1dp tall for a stack.
     */
    private fun setLinearLayout(
        button1Params: ViewGroup.LayoutParams,
        button2Params: ViewGroup.LayoutParams,
        layout: LinearLayout,
        buttonList: List<DialogButton>,
        isHorizontal: Boolean
    ) {
        val button1 = TextView(context)
        val button2 = TextView(context)
        button1.layoutParams = button1Params
        button1.gravity = Gravity.CENTER
        button1.text = buttonList[0].buttonText
        button1.setTextSize(2, 16f)
        button1.setTextColor(getColor(buttonList[0].buttonTextColor, context))
        button1.setOnClickListener {
            buttonList[0].buttonCallback?.invoke()
            DialogHelper.dismissDialog(this)
        }
        layout.addView(button1)
        val splitParams = if (isHorizontal) {
            //如果是水平划分
            LinearLayout.LayoutParams(toPx(1), toPx(44))
        } else {
            //如果是垂直划分
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toPx(1))
        }
        val split = View(context)
        split.layoutParams = splitParams
        split.setBackgroundColor(Color.parseColor("#FAFAFA"))
        layout.addView(split)
        button2.layoutParams = button2Params
        button2.gravity = Gravity.CENTER
        button2.text = buttonList[1].buttonText
        button2.setTextSize(2, 16f)
        button2.setTextColor(getColor(buttonList[1].buttonTextColor, context))
        button2.setOnClickListener {
            buttonList[1].buttonCallback?.invoke()
            DialogHelper.dismissDialog(this)
        }
        layout.addView(button2)
    }

    /**
     * `buttonTextColor` takes one of the `BUTTON_*` codes. A null `buttonCallback` makes the click
     * only dismiss the dialog.
     */
    data class DialogButton(
        val buttonText: String?,
        val buttonTextColor: Int,
        val buttonCallback: (() -> Unit)?
    )

    /**
     * Only takes effect if called before `onCreate`, and only for the default and title types,
     * which set `contentTextView`.
     */
    fun setContentTextGravity(gravity: Int) {
        this.contentTextGravity = gravity
    }

    /**
     * Wraps a single new dialog and writes its private fields directly; each setter returns the
     * Builder so calls can be chained.
     */
    class Builder(context: Context) {
        private val dialog = UniversalDialog(context)
        /**
         * The type is not checked here; an unknown value leaves the dialog without content (see
         * `onCreate`).
         */
        fun setType(type: Int): Builder {
            dialog.dialogType = type
            return this
        }

        /**
         * A null content is stored as an empty string, so the content view shows blank text.
         */
        fun setContent(content: String?): Builder {
            if (content != null) {
                dialog.dialogContent = content
            } else {
                dialog.dialogContent = ""
            }
            return this
        }

        fun setTitle(title: String?): Builder {
            if (title != null) {
                dialog.dialogTitle = title
            } else {
                dialog.dialogTitle = ""
            }
            return this
        }

        /**
         * Both null and an empty list leave the dialog with no buttons; a null list also replaces
         * the default confirm button.
         */
        fun setButtons(buttons: List<DialogButton>?): Builder {
            dialog.dialogButtonList = buttons
            return this
        }

        /**
         * A null argument counts as false, giving the 255dp width.
         */
        fun setLarge(isLarge: Boolean?): Builder {
            if (isLarge != null) {
                dialog.dialogIsLarge = isLarge
            } else {
                dialog.dialogIsLarge = false
            }
            return this
        }

        /**
         * A null argument counts as false, so taps outside do not close the dialog.
         */
        fun setCloseByClick(isCloseByClick: Boolean?): Builder {
            if (isCloseByClick != null) {
                dialog.dialogWhetherCloseByClick = isCloseByClick
            } else {
                dialog.dialogWhetherCloseByClick = false
            }
            return this
        }

        /**
         * Returns whatever `DialogHelper.showDialog` returns for the wrapped dialog; calling
         * `build` again passes the same dialog instance.
         */
        fun build(): Dialog {
            return DialogHelper.showDialog(dialog)
        }
    }
}
