/*
 * Builds a bottom-anchored choice dialog with a title, a list of string items and a cancel button.
 * ActionSheetDialogBuilder collects the settings, and create() passes them all to setData, which
 * only stores them. onCreate then reads the stored fields once to style the views and wire the
 * listeners. Item rows come from ActionSheetItemAdapter, an inner class that also reads the
 * dialog's item text size. Several methods first call PatchProxy.proxy with the shared
 * changeQuickRedirect field and return early when it reports isSupported.
 */
package com.bytedance.lifeservice.crm.uikit.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.uikit.R
import com.bytedance.lifeservice.crm.utils.UIUtils2

/**
 * 这个类很像ios那样的新式选择对话框，底部向上弹出，还有取消按钮。
 */
class ActionSheetDialog(context: Context) : Dialog(context, R.style.action_sheet_dialog_theme) {
    /**
     * Item clicks report only the row position to this listener; the cancel listener below is
     * called by the cancel button before the dialog is dismissed.
     */
    private var mOnClickListener: DialogInterface.OnClickListener? = null
    private var mCancelListener: DialogInterface.OnCancelListener? = null

    private var mTitle: String? = null
    private var mItemList: List<String>? = null

    /**
     * Title bar height in dp; null keeps the height from the layout.
     */
    private var mTitleBarHeight: Float? = null

    /**
     * Colors are hex strings passed through UIUtils2.normalizeHexColor, and text sizes are in sp;
     * null keeps the layout's own value for that view.
     */
    private var mTitleColor: String? = null
    private var mCancelText: String? = null
    private var mItemTextSize: Float? = null
    private var mItemColor: String? = null
    private var mCancelColor: String? = null
    private var mTitleTextSize: Float? = null
    private var mCancelTextSize: Float? = null

    /**
     * Dialog runs this once, when the dialog is first created or shown, so setData has to be
     * called before then; later setData calls don't restyle the views.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        // When PatchProxy reports isSupported, all the setup below is skipped.
        if(PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 7466).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lsm_dialog_action_sheet)
        val window = window
        if (window != null) {
            // Full-width, content-height window pinned to the bottom edge, using
            // ls_BottomDialogAnimation as its window animation.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            val gravity = Gravity.BOTTOM
            window.setGravity(gravity)
            window.setWindowAnimations(R.style.ls_BottomDialogAnimation)
            val uiFlag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_IMMERSIVE
            window.decorView.systemUiVisibility = uiFlag
        }

        val titleView = findViewById<TextView>(R.id.tv_action_sheet_title)
        val cancelView = findViewById<Button>(R.id.b_action_sheet_cancel)
        // Set even when mTitle is null, which leaves the title empty.
        titleView.text = mTitle

        mTitleBarHeight?.let { height ->
            val titleLayout = findViewById<FrameLayout>(R.id.fl_action_sheet_title)
            // The existing layout params object is changed in place and is not set back on the
            // view.
            val params = titleLayout.layoutParams
            params.height = UIUtils2.dpToPx(context, height).toInt()
        }

        mTitleColor?.let {
            // If normalizeHexColor returns null or parsing throws, the title keeps the layout's
            // color.
            val color = UIUtils2.normalizeHexColor(it, null)
            if (color != null) {
                try {
                    titleView.setTextColor(UIUtils2.parseColor(color))
                } catch (t: Throwable) {
                    // Do nothing
                }
            }
        }
        mTitleTextSize?.let {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, it)
        }
        mCancelTextSize?.let {
            cancelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, it)
        }
        mCancelText?.let {
            cancelView.text = it
        }
        mCancelColor?.let {
            val color = UIUtils2.normalizeHexColor(it, null)
            if (color != null) {
                try {
                    cancelView.setTextColor(UIUtils2.parseColor(color))
                } catch (t: Throwable) {
                    // Do nothing
                }
            }
        }
        // 为Cancel设置点击事件
        cancelView.setOnClickListener {
            // mCancelListener is never registered through Dialog.setOnCancelListener, so a
            // back-key cancel does not reach it; only this button calls it.
            mCancelListener?.onCancel(this)
            dismiss()
        }

        //设置Item的项
        mItemList?.let { list ->
            val adapter = ActionSheetItemAdapter(list, mItemColor)
            // Reached only with a non-null list; when mItemList is null the ListView gets no
            // adapter and shows no rows.
            val lv = findViewById<ListView>(R.id.lv_action_sheet_item)
            lv.adapter = adapter
            // Forwards only the position and leaves the dialog open; the listener has to dismiss
            // it if that is wanted.
            lv.setOnItemClickListener { parent, view, position, id ->
                mOnClickListener?.onClick(this@ActionSheetDialog, position)
            }
        }
    }

    /**
     * Only stores the values, and every parameter defaults to null; null keeps the default for
     * that view (item text size falls back to 17sp and item color to white in the adapter).
     */
    fun setData(onClickListener: DialogInterface.OnClickListener? = null, cancelListener: DialogInterface.OnCancelListener? = null, itemList: List<String>? = null, title: String? = null,
                titleBarHeight: Float? = null, titleColor: String? = null,
                cancelText: String? = null, itemTextSize: Float? = null, itemColor: String? = null, cancelColor: String? = null,
                titleTextSize: Float? = null, cancelTextSize: Float? = null) {
        mOnClickListener = onClickListener
        mCancelListener = cancelListener
        mItemList = itemList
        mTitle = title
        mTitleBarHeight = titleBarHeight
        mTitleColor = titleColor
        mCancelText = cancelText
        mItemTextSize = itemTextSize
        mItemColor = itemColor
        mCancelColor = cancelColor
        mTitleTextSize = titleTextSize
        mCancelTextSize = cancelTextSize
    }

    /**
     * Position and cancel callbacks as one interface; the dialog itself takes DialogInterface
     * listeners instead.
     */
    interface ActionSheetListener {
        fun onItemClick(position: Int)
        fun onCancel()
    }

    /**
     * Each setter stores one value and returns this for chaining; create() hands all values to a
     * new dialog, so setter calls made after create() don't reach that dialog.
     */
    class ActionSheetDialogBuilder(private val context: Context) {
        private var title: String? = null
        private var titleBarHeight: Float? = null
        private var itemList: List<String>? = null

        private var titleColor: String? = null
        private var cancelText: String? = null
        private var itemTextSize: Float? = null
        private var itemColor: String? = null
        private var cancelColor: String? = null
        private var titleTextSize: Float? = null
        private var cancelTextSize: Float? = null

        private var clickListener: DialogInterface.OnClickListener? = null
        private var cancelListener: DialogInterface.OnCancelListener? = null

        /**
         * The list and its click listener are set together; the listener receives the tapped row's
         * index in this list.
         */
        fun setItems(itemList: List<String>?, clickListener: DialogInterface.OnClickListener?): ActionSheetDialogBuilder {
            this.itemList = itemList
            this.clickListener = clickListener
            return this
        }

        fun setCancelListener(cancelListener: DialogInterface.OnCancelListener): ActionSheetDialogBuilder {
            // If PatchProxy reports isSupported, its result is returned as the builder and the
            // listener is not stored.
            val result = PatchProxy.proxy(arrayOf<Any?>(cancelListener), this, changeQuickRedirect, false, 7464)
            if(result.isSupported) {
                return result.result as ActionSheetDialogBuilder
            }
            this.cancelListener = cancelListener
            return this
        }

        fun setTitle(title: String?): ActionSheetDialogBuilder {
            this.title = title
            return this
        }

        fun setTitleBarHeight(titleBarHeight: Float?): ActionSheetDialogBuilder {
            this.titleBarHeight = titleBarHeight
            return this
        }

        fun setTitleColor(titleColor: String?): ActionSheetDialogBuilder {
            this.titleColor = titleColor
            return this
        }

        fun setItemTextSize(itemTextSize: Float?): ActionSheetDialogBuilder {
            this.itemTextSize = itemTextSize
            return this
        }

        fun setCancelText(cancelText: String?): ActionSheetDialogBuilder {
            this.cancelText = cancelText
            return this
        }

        fun setTitleTextSize(titleTextSize: Float?): ActionSheetDialogBuilder {
            this.titleTextSize = titleTextSize
            return this
        }

        fun setItemColor(itemColor: String?): ActionSheetDialogBuilder {
            this.itemColor = itemColor
            return this
        }

        fun setCancelColor(cancelColor: String?): ActionSheetDialogBuilder {
            this.cancelColor = cancelColor
            return this
        }

        fun setCancelTextSize(cancelTextSize: Float?): ActionSheetDialogBuilder {
            this.cancelTextSize = cancelTextSize
            return this
        }

        fun create(): ActionSheetDialog {
            // If PatchProxy reports isSupported, its result is returned and no new dialog is
            // built.
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 7463)
            if(result.isSupported) {
                return result.result as ActionSheetDialog
            }
            // Each create() call builds a new dialog, so one builder can produce several dialogs
            // with the same settings.
            val createdDialog = ActionSheetDialog(context)
            createdDialog.setData(this.clickListener, this.cancelListener, this.itemList, this.title, this.titleBarHeight,
                this.titleColor, this.cancelText, this.itemTextSize, this.itemColor, this.cancelColor,
                this.titleTextSize, this.cancelTextSize)
            return createdDialog
        }
    }

    /**
     * Inner class so getView can read mItemTextSize and the dialog's context; the item color is
     * resolved once into textColor and is applied only when a row view is first built.
     */
    inner class ActionSheetItemAdapter(private val itemList: List<String>,
                                       private val itemColor: String?) : BaseAdapter() {
        var textColor: Int
            private set

        init {
            // Starts from the white color resource; a null normalized color or a parse error keeps
            // it.
            var color = context.resources.getColor(R.color.white)
            val normalizedColor = UIUtils2.normalizeHexColor(itemColor, null)
            if (normalizedColor != null) {
                try {
                    color = UIUtils2.parseColor(normalizedColor)
                } catch (t: Throwable) {
                    // Do nothing
                }

            }
            this.textColor = color
        }

        override fun getCount(): Int {
            // When isSupported, the PatchProxy result replaces the list size as the row count.
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 7460)
            if(result.isSupported) {
                return result.result as Int
            }
            return itemList.size
        }

        override fun getItem(position: Int): Any? {
            // Returns the row text, so getItem callers get a String.
            return getItemText(position)
        }

        fun getItemText(position: Int): String {
            val result = PatchProxy.proxy(arrayOf<Any?>(position), this, changeQuickRedirect, false, 7461)
            if(result.isSupported) {
                return result.result as String
            }
            return itemList[position]
        }

        override fun getItemId(position: Int): Long {
            // Row ids are just positions, so an id follows the index, not the item.
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val result = PatchProxy.proxy(arrayOf<Any?>(position, convertView, parent), this, changeQuickRedirect, false, 7462)
            if(result.isSupported) {
                return result.result as View
            }
            // The dialog's context, since BaseAdapter has none of its own.
            val context = this@ActionSheetDialog.context

            var convertViewTmp = convertView
            var tv: TextView? = null
            val modelText = getItemText(position)

            // A new row is a FrameLayout with a 56dp single-line centered text, 20dp side padding
            // and end ellipsis, plus a 0.5dp divider; dp values go through dpToPx and are
            // truncated by toInt, and both children take FrameLayout's default top-left placement,
            // so the divider lies over the top of the text area.
            if (convertViewTmp == null) {
                var holder: ViewHolder? = null

                holder = ViewHolder()
                val tvSidePadding = UIUtils2.dpToPx(context, 20f).toInt()
                tv = TextView(context)
                // A null item text size falls back to 17sp.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, mItemTextSize ?: 17f)
                tv.gravity = Gravity.CENTER
                tv.setTextColor(this.textColor)
                tv.setLines(1)
                tv.setPadding(tvSidePadding, 0, tvSidePadding, 0)
                tv.ellipsize = TextUtils.TruncateAt.END
                val mItemLayout = FrameLayout(context)
                mItemLayout.addView(tv, FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        UIUtils2.dpToPx(context, 56f).toInt()))
                val dividerView = View(context)
                dividerView.setBackgroundColor(context.resources.getColor(R.color.color_e3e3e3))
                mItemLayout.addView(dividerView, FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        UIUtils2.dpToPx(context, .5f).toInt()))
                mItemLayout.setBackgroundColor(context.resources.getColor(R.color.white))
                convertViewTmp = mItemLayout
                holder.mItemTv = tv
                // The holder kept in the tag lets recycled rows skip building views.
                mItemLayout.tag = holder
            } else {
                // Every recycled view is expected to come from this method, since the tag is cast
                // to ViewHolder without a check.
                val holder = convertViewTmp.tag as ViewHolder
                tv = holder.mItemTv
            }

            // Only the text changes per position; size and color were set when the row view was
            // built.
            tv!!.text = modelText

            return convertViewTmp
        }

        private inner class ViewHolder {
            lateinit var mItemTv: TextView
        }
    }

    companion object {
        const val TAG = "ActionSheetDialog"

        /**
         * Static field read by every PatchProxy.proxy call in the dialog, builder and adapter; it
         * starts as null.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
