/*
 * Bottom sheet dialog fragment that shows an optional title and subtitle header, a column of
 * action rows and a cancel button. The header text and the action list are read once, in
 * onViewCreated, so they must be in place before the view is created. Each row gets an
 * ActionClickListener that runs the item's callback and then dismisses the sheet. On dismissal,
 * the registered dismiss listeners are called after the fragment's own handling.
 */
package com.bytedance.ies.dmt.ui.sheet

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bytedance.ies.dmt.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class DmtActionSheet : BottomSheetDialogFragment() {

    /**
     * Rows are rendered in list order, but only during onViewCreated, so later changes do not
     * reach rows already shown.
     */
    private var mActions = arrayListOf<ActionItem>()

    /**
     * A null value hides the matching header TextView; when both are null, the whole header
     * container is hidden.
     */
    var mTitle: CharSequence? = null
    var mSubTitle: CharSequence? = null
    /**
     * Bound in onViewCreated and null before it runs.
     */
    var mTitleText: TextView? = null
    var mSubTitleText: TextView? = null
    var mActionContainer: LinearLayout? = null

    /**
     * Called in insertion order, so a listener added twice fires twice; ArrayList.remove drops
     * only its first occurrence.
     */
    val onDismissListeners = ArrayList<DialogInterface.OnDismissListener>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses a themed BottomSheetDialog in place of the default dialog.
        return BottomSheetDialog(requireContext(), R.style.uikit_BottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.uikit_view_action_sheet, container, false)

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListeners.forEach { it.onDismiss(dialog) }
    }

    fun addOnDismissListener(listener: DialogInterface.OnDismissListener) {
        onDismissListeners.add(listener)
    }

    /**
     * Returns false when the listener was not registered.
     */
    fun removeOnDismissListener(listener: DialogInterface.OnDismissListener): Boolean =
        onDismissListeners.remove(listener)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val titleContainer = view.findViewById<LinearLayout>(R.id.title_container)
        mTitleText = titleContainer.findViewById(R.id.action_title)
        mSubTitleText = titleContainer.findViewById(R.id.action_sub_title)
        (titleContainer.findViewById<View>(R.id.top_divider)).visibility = View.INVISIBLE
        if (mTitle != null) {
            mTitleText?.text = mTitle
            mTitleText?.visibility = View.VISIBLE
        } else {
            mTitleText?.visibility = View.GONE
        }
        if (mSubTitle != null) {
            mSubTitleText?.text = mSubTitle
            mSubTitleText?.visibility = View.VISIBLE
        } else {
            mSubTitleText?.visibility = View.GONE
        }
        // Only null hides the header; non-null empty text still counts as present.
        if (mTitle == null && mSubTitle == null) {
            titleContainer.visibility = View.GONE
        }
        val cancelButton = view.findViewById<TextView>(R.id.cancel_action)
        // Cancel dismisses without running any action; the state-loss variant does not throw after
        // onSaveInstanceState.
        cancelButton.setOnClickListener { dismissAllowingStateLoss() }
        mActionContainer = view.findViewById(R.id.action_container)
        val iterator = mActions.iterator()
        while (iterator.hasNext()) {
            val actionItem = iterator.next()
            val actionView =
                LayoutInflater.from(context).inflate(R.layout.uikit_item_action_sheet, mActionContainer, false)
            actionView.setOnClickListener(ActionClickListener(actionItem, this))
            val actionTitle = actionView.findViewById<TextView>(R.id.action_title)
            val actionSubTitle = actionView.findViewById<TextView>(R.id.action_sub_title)
            if (actionItem.title != null) {
                actionTitle.text = actionItem.title
                actionTitle.visibility = View.VISIBLE
            } else {
                actionTitle.visibility = View.GONE
            }
            if (actionItem.subTitle != null) {
                actionSubTitle.text = actionItem.subTitle
                actionSubTitle.visibility = View.VISIBLE
            } else {
                actionSubTitle.visibility = View.GONE
            }
            // A negative item changes only the title colour; the subtitle keeps its default
            // colour.
            if (actionItem.negative) {
                actionTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.Negative))
            }
            mActionContainer?.addView(actionView)
        }
    }

    private class ActionClickListener constructor(private val item: ActionItem, private val sheet: DmtActionSheet) : View.OnClickListener {

        override fun onClick(view: View) {
            // The action runs before the dismiss, so it can still use the sheet; with a null
            // action the click only dismisses.
            item.action?.invoke(view, sheet)
            sheet.dismissAllowingStateLoss()
        }
    }

    /**
     * Model for one row; its setters are private to this class.
     */
    private class ActionItem {
        var title: CharSequence? = null
            private set
        var subTitle: CharSequence? = null
            private set
        var negative: Boolean = false
            private set
        var action: ((View, BottomSheetDialogFragment) -> Unit)? = null
            private set
    }
}
