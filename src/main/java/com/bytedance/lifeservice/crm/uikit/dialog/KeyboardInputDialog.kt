/*
 * A full-screen dialog anchored to the bottom, holding one text field and a send button for
 * keyboard entry. Callers store styling and limits through setData and attach an OperateListener
 * before the dialog is shown, because onCreate reads those fields only once, when it builds the
 * views. InputTextWatcher enables the send button and forwards each edit, and send, text changes
 * and dismissal all reach the caller through OperateListener. While the dialog is started,
 * LocationDetector checks the field's screen position every 200 ms and dismisses the dialog once
 * the field sits more than 200 pixels below the highest position it has seen.
 */
package com.bytedance.lifeservice.crm.uikit.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import android.view.View
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.uikit.R
import com.bytedance.lifeservice.crm.utils.InputMethodUtil
import com.bytedance.lifeservice.crm.utils.UIUtils2
import kotlin.math.min

class KeyboardInputDialog(context: Context) : Dialog(context, R.style.keyboard_input_dialog_style) {

    /**
     * Parsed in onCreate from mSendButtonColor and read by InputTextWatcher. It stays null when no
     * color is set or parsing fails, and then the watcher never recolors the button.
     */
    var mSendButtonColorInt: Int? = null

    /**
     * A single instance is kept so that onStop can remove exactly the runnable that onStart and
     * the detector itself posted.
     */
    private val mLocationDetector: Runnable = LocationDetector(this)
    private val mHandler = Handler()

    private var mEditText: EditText? = null

    private var mTextColor: String? = null
    private var mTextLineHeight: Int? = null
    private var mTextFontSize: Int? = null
    private var mDefaultValue: String? = null
    private var mMaxLength: Int? = null
    private var mMaxInputHeight: Int? = null
    private var mPlaceholder: String? = null
    private var mSendButtonText: String? = null
    private var mSendButtonColor: String? = null
    /**
     * Public so that InputTextWatcher can read it; setKeyboardOperateListener assigns the same
     * field.
     */
    var mKeyboardOperateListener: OperateListener? = null

    /**
     * Applies the fields stored by setData to the views, so setData must be called before the
     * first show; later calls to setData are never applied.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 7486).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ls_dialog_keyboard_input)
        // Outside taps are handled by the fl_dialog_container click listener instead, which goes
        // through close() and so also hides the keyboard.
        setCanceledOnTouchOutside(false)
        // Consumes the back key and cancels the dialog; cancel leads to dismiss, so the dismiss
        // listener still reports the current text.
        setOnKeyListener( DialogInterface.OnKeyListener { dialog, keyCode, event -> // 点击物理back键
            PatchProxy.proxy(arrayOf<Any?>(dialog, keyCode, event), null, changeQuickRedirect, true, 7491).let { if (it.isSupported) return@OnKeyListener it.result as Boolean }
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog?.cancel()
                return@OnKeyListener true
            }
            false
        })

        val window = window
        if (window != null) {
            // Full-screen layout lets fl_dialog_container catch taps anywhere, and ADJUST_RESIZE
            // shrinks the window while the keyboard is up, which moves the field that
            // LocationDetector watches.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            window.setGravity(Gravity.BOTTOM)
            val decorView = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }

        val publish: TextView
        val edit: EditText
        publish = findViewById<TextView>(R.id.tv_comment_publish)
        edit = findViewById<EditText>(R.id.tv_comment_edit)
        // Passed to the watcher as normalColor and used as the button's text color while it is
        // disabled.
        val disableColor = context.resources.getColor(R.color.primary_disable)
        mEditText = edit
        publish.setEnabled(false)
        // The watcher is attached before setText below, so a non-empty default value enables the
        // button right away and is reported through onTextChanged.
        edit.addTextChangedListener(InputTextWatcher(publish, this, disableColor))

        // A null result skips recoloring, and a failed parse is swallowed, so the layout's default
        // color stays.
        var color = UIUtils2.normalizeHexColor(mTextColor, null)
        var colorInt: Int?
        if (color != null) {
            try {
                colorInt = UIUtils2.parseColor(color)
                edit.setTextColor(colorInt)
            } catch (e: Throwable) {
            }
        }

        color = UIUtils2.normalizeHexColor(mSendButtonColor, null)
        if (color != null) {
            try {
                mSendButtonColorInt = UIUtils2.parseColor(color)
            } catch (e: Throwable) {
            }
        }

        // Fires for every way the dialog closes (close(), back key, LocationDetector) and reports
        // the field's final text.
        setOnDismissListener {
            PatchProxy.proxy(arrayOf<Any?>(this, edit, it), null, changeQuickRedirect, true, 7490).let { if (it.isSupported) return@setOnDismissListener }
            mKeyboardOperateListener?.onDismiss(edit.text?.toString())
        }

        // Only a positive limit installs the filter, so zero or a negative value means no limit;
        // this assignment replaces any filters from the layout.
        if (mMaxLength != null && mMaxLength?:0 > 0) {
            mMaxLength?.let {
                edit.filters = arrayOf(MaxLengthFilter(it))
            }
        }

        // Runs after the filter is installed, so a default value longer than mMaxLength is cut to
        // the limit.
        if (mDefaultValue != null) {
            edit.setText(mDefaultValue)
        }
        if (mPlaceholder != null) {
            edit.setHint(mPlaceholder)
        }

        // Font size is taken as sp; zero keeps the layout's size.
        if (mTextFontSize != null && mTextFontSize?:0 > 0) {
            edit.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextFontSize?.toFloat()?:0f)
        }

        // setLineHeight exists only from API 28, so the value, given in dp and converted to
        // pixels, is ignored on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && mTextLineHeight != null && mTextLineHeight?:0 > 0) {
            mTextLineHeight?.let {
                edit.setLineHeight(UIUtils2.dpToPx(this.context, it.toFloat()).toInt())
            }
        }

        if (mSendButtonText != null && !TextUtils.isEmpty(mSendButtonText)) {
            publish.text = mSendButtonText
        }

        // Also in dp; the field grows up to this height and then scrolls.
        if (mMaxInputHeight != null && mMaxInputHeight?:0 > 0) {
            mMaxInputHeight?.let {
                edit.setMaxHeight(UIUtils2.dpToPx(this.context, it.toFloat()).toInt())
            }
        }

        findViewById<View>(R.id.fl_dialog_container).setOnClickListener { PatchProxy.proxy(arrayOf<Any?>(this, it), null, changeQuickRedirect, true, 7485).let { if (it.isSupported) return@setOnClickListener }
            close()
        }
        // An empty listener makes taps inside the input area stop here instead of reaching the
        // outer container and closing the dialog.
        findViewById<View>(R.id.fl_input_container).setOnClickListener { }

        edit.requestFocus() // 弹起键盘

        // Sending does not dismiss the dialog; the listener must call close() if it should go
        // away.
        publish.setOnClickListener { PatchProxy.proxy(arrayOf<Any?>(this, edit, it), null, changeQuickRedirect, true, 7487).let { if (it.isSupported) return@setOnClickListener }
            mKeyboardOperateListener?.onSend(edit.text.toString())
        }
    }

    interface OperateListener {
        fun onSend(text: String)
        fun onTextChanged(text: String)
        fun onDismiss(text: String?)
    }

    /**
     * Only stores values for onCreate; every parameter is non-null, so each field is set, and
     * passing 0 for a numeric value turns that option off.
     */
    fun setData(textColor: String,
                textLineHeight: Int,
                textFontSize: Int,
                defaultValue: String,
                maxLength: Int,
                maxInputHeight: Int,
                placeholder: String,
                sendButtonText: String,
                sendButtonColor: String) {
        PatchProxy.proxy(arrayOf(textColor, textLineHeight, textFontSize, defaultValue, maxLength, maxInputHeight, placeholder, sendButtonText, sendButtonColor), this, changeQuickRedirect, false, 7492).let { if (it.isSupported) return }
        mTextColor = textColor
        mTextLineHeight = textLineHeight
        mTextFontSize = textFontSize
        mDefaultValue = defaultValue
        mMaxLength = maxLength
        mMaxInputHeight = maxInputHeight
        mPlaceholder = placeholder
        mSendButtonText = sendButtonText
        mSendButtonColor = sendButtonColor
    }

    /**
     * Hides the keyboard first, then dismisses.
     */
    fun close() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 7493).isSupported) {
            return
        }
        mEditText?.let {
            InputMethodUtil.hideSoftKeyboard(it, it.context)

        }
        this.dismiss() // 会触发onDissmiss事件
    }

    override fun onStart() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 7488).isSupported) {
            return
        }
        super.onStart()
        // The first position check runs 200 ms after start; LocationDetector then keeps scheduling
        // itself.
        mHandler.postDelayed(mLocationDetector, 200)
    }

    override fun onStop() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 7484).isSupported) {
            return
        }
        // Stops the polling loop so that no check runs after the dialog has stopped.
        mHandler.removeCallbacks(mLocationDetector)
        super.onStop()
    }

    fun setKeyboardOperateListener(keyboardOperateListener: OperateListener) {
        if (PatchProxy.proxy(arrayOf<Any?>(keyboardOperateListener), this, changeQuickRedirect, false, 7489).isSupported) {
            return
        }
        mKeyboardOperateListener = keyboardOperateListener
    }

    /**
     * Keeps the send button's enabled state and color in step with the text, and forwards every
     * change to the dialog's listener.
     */
    class InputTextWatcher(private val textView: TextView, private val dialog: KeyboardInputDialog, private val normalColor: Int) : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            if (PatchProxy.proxy(arrayOf<Any?>(s), this, quickRedirect, false, 7483).isSupported) {
                return
            }
            // Enabled only when the text is non-empty.
            textView.setEnabled(s?.length ?: 0 > 0)
            dialog.mSendButtonColorInt?.let {
                textView.setTextColor(if (textView.isEnabled) it else normalColor)
            }
            dialog.mKeyboardOperateListener?.onTextChanged(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            if (PatchProxy.proxy(arrayOf<Any?>(s, start, count, after), this, quickRedirect, false, 7481).isSupported) {
                return
            }
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            PatchProxy.proxy(arrayOf<Any?>(s, start, before, count), this, quickRedirect, false, 7482).let { if (it.isSupported) return }
        }

        companion object {
            @JvmField
            var quickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Caps the text at maxLength UTF-16 chars, trimming an insertion to the space left without
     * splitting a surrogate pair.
     */
    class MaxLengthFilter(private val maxLength: Int) : InputFilter {
        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
            PatchProxy.proxy(arrayOf<Any?>(source, start, end, dest, dstart, dend), this, quickRedirect, false, 7478).let { if (it.isSupported) return it.result as CharSequence? }
            // The space left once the replaced range is removed: with max 10, dest length 8 and 2
            // chars being replaced, remain = 10 - (8 - 2) = 4.
            val remain = maxLength - (dest.length - (dend - dstart))
            // Returning "" rejects the whole insertion.
            if (remain <= 0) {
                return ""
            }
            // Returning null keeps the source unchanged because it fits.
            if (remain >= end - start) return null
            var realEnd = remain + start
            // Keeping a lone high surrogate would break a pair: with remain 1 and a two-char
            // emoji, realEnd falls back to start and the insertion becomes "".
            if (Character.isHighSurrogate(source.get(realEnd - 1))) {
                realEnd--
                if (realEnd == start) {
                    return ""
                }
            }
            return source.subSequence(start, realEnd)
        }

        companion object {
            @JvmField
            var quickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Polls the field's screen position and dismisses the dialog once the field drops well below
     * the highest point it has reached.
     */
    class LocationDetector(private val dialog: KeyboardInputDialog) : Runnable {
        /**
         * Smallest y seen so far; 0 means no reading has been taken yet.
         */
        private var minTop = 0
        private val locationOnScreen = IntArray(2)
        override fun run() {
            PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 7479).let { if (it.isSupported) return }
            if (dialog.mEditText != null) {
                locationOnScreen[0] = 0
                locationOnScreen[1] = 0
                dialog.mEditText?.getLocationOnScreen(locationOnScreen)
                // Example: a first reading of 800 sets minTop to 800, and a later reading of 1500
                // gives 1500 - 800 = 700, which is more than 200, so the dialog dismisses.
                minTop = if (minTop == 0) locationOnScreen[1] else min(minTop, locationOnScreen[1])
                if (locationOnScreen[1] - minTop > 200) {
                    try {
                        // Calls dismiss directly rather than close(), so the keyboard is not
                        // hidden explicitly; the runnable is not posted again, so polling ends
                        // here.
                        dialog.dismiss()
                    } catch (e: Exception) {
                    }
                } else {
                    // While the field stays within 200 px of its highest point, the check repeats
                    // every 200 ms until the dialog dismisses or onStop removes it.
                    dialog.mHandler.postDelayed(this, 200)
                }
            }
        }

        companion object {
            @JvmField
            var quickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Passed to each PatchProxy.proxy call in the dialog; a guarded method returns early when the
     * proxy reports the call as supported.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
