/*
 * Shows a full-width list dialog pinned to the bottom of the screen, where the user picks one
 * string. The selected entry is drawn in blue with a check icon. Callers pass the listener, items,
 * selected text and title to setData before the dialog is first shown. onCreate then builds
 * ActionSheetItemAdapter over that list and wires the list and back button. The adapter reads the
 * dialog's selectedText each time a row is bound. Item taps go to
 * OnOperateListener.onItemSelected; the back button dismisses the dialog and calls onCancel.
 */
package com.bytedance.lifeservice.crm.account_impl.activity.bd

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.account_impl.R
import com.bytedance.lifeservice.crm.utils.UIUtils2

class EmailSelectDialog(context: Context) : Dialog(context, R.style.FullScreenDialogTheme) {

    /**
     * These fields are only set by setData. The list is read once, in onCreate, so a later setData
     * does not change the rows already shown.
     */
    private var onOperateListener: OnOperateListener?= null
    private var itemList: List<String>? = null
    private var selectedText: String? = null
    private var title: String? = null

    /**
     * Binds each string to a selector_dialog_list_item row. It keeps the dialog so the highlight
     * follows the dialog's selectedText at bind time rather than a copy.
     */
    class ActionSheetItemAdapter(
        private val dialog: EmailSelectDialog,
        private val itemList: List<String>,
        private val colorKey: String?
    ): BaseAdapter() {
        /**
         * Colour for rows that are not selected; init replaces it when colorKey parses.
         */
        private var textColor = dialog.context.resources.getColor(R.color.color_101011)

        init {
            // An optional custom text colour overrides the default one; an unparsable value keeps the default
            val color = colorKey
            color?.also {
                textColor = try {
                    UIUtils2.parseColor(color)
                } catch (e: Throwable) {
                    dialog.context.resources.getColor(R.color.color_101011)
                }
            }
        }

        override fun getCount(): Int {
            // When PatchProxy reports the call as supported, its result is returned instead of
            // running the body. The same early return opens the other methods in both classes.
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 257)
            if (result.isSupported) {
                return result.result as Int
            }
            return itemList.size
        }

        override fun getItem(position: Int): Any {
            return getItemText(position)
        }

        override fun getItemId(position: Int): Long {
            // Row ids are positions, so an id names the same item only while the list is
            // unchanged.
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val result = PatchProxy.proxy(arrayOf<Any?>(position, convertView, parent), this, changeQuickRedirect, false, 259)
            if (result.isSupported) {
                return result.result as View
            }
            val context = dialog.context
            val text = getItemText(position)
            val holder: ViewHolder
            val view: View

            // Rows are recycled. A fresh row is inflated and its two views are cached in a
            // ViewHolder on the tag. A reused convertView supplies the holder from its tag, which
            // holds because every row handed back came from this method.
            if (convertView == null) {
                holder = ViewHolder()
                view = LayoutInflater.from(context).inflate(R.layout.selector_dialog_list_item, parent, false)
                holder.titleView = view.findViewById(R.id.dialog_tv_title)
                holder.iconView = view.findViewById(R.id.dialog_iv_check)
                view.tag = holder
            } else {
                view = convertView
                holder = convertView.tag as ViewHolder
            }

            // Matching uses string equality, so duplicate entries equal to selectedText are all
            // highlighted, and a null selectedText highlights none. Both branches set colour and
            // visibility because a recycled row still carries the previous row's state.
            if(dialog.selectedText == text) {
                holder.titleView?.setTextColor(context.resources.getColor(R.color.color_0088FF))
                holder.iconView?.visibility = View.VISIBLE
            } else {
                holder.iconView?.visibility = View.GONE
                holder.titleView?.setTextColor(textColor)
            }
            holder.titleView?.text = text
            return view
        }

        fun getItemText(position: Int): String {
            val result = PatchProxy.proxy(arrayOf<Any>(position), this, changeQuickRedirect, false, 258)
            if (result.isSupported) {
                return result.result as String
            }
            // A position outside the list throws IndexOutOfBoundsException.
            return itemList[position]
        }

        private class ViewHolder {
            var titleView: TextView? = null
            var iconView: ImageView? = null
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    interface OnOperateListener {
        fun onCancel()

        fun onItemSelected(position: Int, itemSelected: String?)
    }

    /**
     * Every argument defaults to null. Call this before the dialog is first shown, because
     * onCreate runs on the first show and reads itemList then.
     */
    fun setData(
        onOperateListener: OnOperateListener? = null,
        itemList: List<String>? = null,
        selectedText: String? = null,
        title: String? = null
    ) {
        this.itemList = itemList
        this.selectedText = selectedText
        this.title = title
        this.onOperateListener = onOperateListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 261).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.select_dialog_layout)

        val window = window
        window?.run {
            // Full width and content height, anchored to the bottom with the bottom-dialog
            // animation style.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(R.style.ls_BottomDialogAnimation)
        }

        // With no item list, the ListView gets no adapter and no click listener, so it stays
        // empty.
        itemList?.let {
            // Always null here, so every unselected row uses the default colour.
            val colorKey: String? = null
            val adapter = ActionSheetItemAdapter(this, it, colorKey)
            findViewById<ListView>(R.id.item_list).also {
                it.adapter = adapter
                it.setOnItemClickListener { parent, view, position, id ->
                    if (PatchProxy.proxy(arrayOf<Any?>(this, parent, view, position, id), null, changeQuickRedirect, true, 262).isSupported) {
                        return@setOnItemClickListener
                    }
                    // Reports the tapped position and its text from itemList. This handler neither
                    // dismisses the dialog nor updates selectedText.
                    onOperateListener?.onItemSelected(position, itemList?.get(position))
                }
            }
        }

        findViewById<View>(R.id.iv_back)?.run {
            setOnClickListener {
                if (PatchProxy.proxy(arrayOf<Any?>(this@EmailSelectDialog, it), null, changeQuickRedirect, true, 263).isSupported) {
                    return@setOnClickListener
                }
                // The dialog is dismissed before onCancel runs, so the listener is called while
                // the dialog is already closing.
                dismiss()
                onOperateListener?.onCancel()
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        const val TAG = "ActionSheetDialog"
    }
}
