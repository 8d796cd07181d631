/*
 * A labelled account input row: an EditText with an optional prefix label, an arrow icon and a
 * password show/hide toggle, all taken from an inflated layout once at construction. setInputType
 * is the main switch. It resets filters, keyboard class, arrow and toggle visibility for the
 * chosen AccountInputType, then updatePasswordVisibility applies the masked or plain password
 * variation. Text edits go to the single AccountInputListener, and focus changes go to the single
 * focus listener.
 */
package com.bytedance.lifeservice.crm.account_impl.widget.input

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.lifeservice.crm.account_impl.R

class AccountInputView : FrameLayout {
    private var hasFocus: Boolean = false
    private var passwordToggle: View? = null
    private var inputEditText: EditText? = null
    private var arrowView: ImageView? = null
    private var prefixView: TextView? = null
    private var prefixContainer: ViewGroup? = null
    private var passwordVisible = false
    private var accountInputListener: AccountInputListener? = null
    private var focusChangeListener: OnFocusChangeListener? = null

    /**
     * Starts as NORMAL, so a first setInputType(NORMAL) returns early and leaves whatever input
     * type and toggle visibility the layout declared.
     */
    private var inputType: AccountInputType = AccountInputType.NORMAL

    private var phoneSegments = arrayListOf<Int>()

    constructor(context: Context) : super(context, null) {
        initViews()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        initViews()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initViews()
    }

    private fun initViews() {
        FrameLayout.inflate(context, R.layout.view_account_input, this)
        inputEditText = findViewById(R.id.et_input)
        prefixView = findViewById(R.id.tv_input_prefix)
        prefixContainer = findViewById(R.id.input_prefix_container)
        arrowView = findViewById(R.id.iv_arrow)
        passwordToggle = findViewById(R.id.v_show_password)

        // The !! throws during construction if the layout has no et_input, so the watcher and
        // focus listener below are always attached to a real view.
        val inputEditText: EditText = this.inputEditText!!
        // 将输入框background置空
        inputEditText.background = null
        inputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                // hasInput is true only for non-null, non-empty text. Clearing the field to ""
                // reports false with an empty string.
                val notifyChangeResult = s != null && s.isNotEmpty()
                accountInputListener?.onAccountInputChanged(notifyChangeResult, s.toString())
            }
        })
        // Keeps the latest focus state and forwards each change. Only one external focus listener
        // is held, and setFocusChangeListener replaces it.
        inputEditText.setOnFocusChangeListener { v, hasFocus ->
            this.hasFocus = hasFocus
            focusChangeListener?.onFocusChange(v, hasFocus)
        }
        passwordToggle?.setOnClickListener { view ->
            passwordVisible = !passwordVisible
            updatePasswordVisibility()
        }
    }

    private fun updatePasswordVisibility() {
        // Every other type keeps the input type set by setInputType.
        if (inputType != AccountInputType.PASSWORD) return
        if (passwordVisible) {
            // This sets the visible-password variation with TYPE_CLASS_TEXT, like the hidden
            // branch, which also combines the two flags.
            inputEditText?.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            passwordToggle?.isSelected = true
        } else {
            inputEditText?.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            passwordToggle?.isSelected = false
        }
    }

    /**
     * 切换输入类型
     * @param targetInputType Target input type, i.e phone number, email etc.
     */
    fun setInputType(targetInputType: AccountInputType) {
        // Repeating the current type does nothing, so filters set through setInputMaxLength
        // survive it.
        if (inputType == targetInputType) {
            return
        }
        inputType = targetInputType
        inputEditText?.let {
            // Any actual type change drops all input filters, including a max length. Call
            // setInputMaxLength after setInputType.
            it.filters = arrayOf()
            it.inputType = when (inputType) {
                AccountInputType.EMAIL -> {
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                }
                AccountInputType.PHONE_NUMBER -> {
                    InputType.TYPE_CLASS_PHONE
                }
                else -> {
                    // For PASSWORD this plain text class is overwritten at the end by
                    // updatePasswordVisibility. With passwordVisible false, the field becomes
                    // TYPE_CLASS_TEXT or TYPE_TEXT_VARIATION_PASSWORD.
                    InputType.TYPE_CLASS_TEXT
                }
            }
        }

        arrowView?.visibility = when(inputType) {
            AccountInputType.PHONE_NUMBER -> View.VISIBLE
            else -> View.GONE
        }

        if (inputType == AccountInputType.PASSWORD) {
            passwordToggle?.visibility = View.VISIBLE
        } else {
            passwordToggle?.visibility = View.GONE
        }

        updatePasswordVisibility()
    }

    /**
     * 设置前缀文本，默认不展示
     * @param text prefix of text you want to show.
     */
    fun setInputPrefix(text: String) {
        // Hiding leaves the previous text on the view, so getInputPrefix still returns it after an
        // empty prefix is set.
        if (TextUtils.isEmpty(text)) {
            prefixView?.visibility = View.GONE
        } else {
            prefixView?.text = text
            prefixView?.visibility = View.VISIBLE
        }
    }

    /**
     * 获取前缀文本
     */
    fun getInputPrefix(): String? {
        return prefixView?.text?.toString()
    }

    /**
     * 设置输入框变化时监听
     */
    fun setAccountInputListener(accountInputListener: AccountInputListener) {
        this.accountInputListener = accountInputListener
    }

    /**
     * 设置输入框焦点变化时的监听
     */
    fun setFocusChangeListener(l: OnFocusChangeListener) {
        focusChangeListener = l
    }

    /**
     * 设置输入框文本
     */
    fun setInputText(text: String) {
        inputEditText?.setText(text)
    }

    /**
     * 设置输入框hint
     */
    fun setInputHint(hint: String) {
        inputEditText?.hint = hint
    }

    /**
     * 设置前缀点击监听
     */
    fun setPrefixClickListener(clickListener: OnClickListener) {
        prefixView?.setOnClickListener(clickListener)
    }

    interface AccountInputListener {
        fun onAccountInputChanged(hasInput: Boolean, input: String)
    }

    enum class AccountInputType {
        NORMAL, PHONE_NUMBER, EMAIL, PASSWORD
    }

    fun setPhoneFormatSegment(segmentation: List<Int>) {
        // Clearing and then adding copies the elements, so later changes to the caller's list do
        // not reach phoneSegments.
        phoneSegments.clear()
        phoneSegments.addAll(segmentation)
    }

    fun setInputMaxLength(maxFilters: Array<InputFilter>) {
        // Replaces the whole filter array rather than adding to it.
        inputEditText?.filters = maxFilters
    }

    fun setTextWatcher(watcher: TextWatcher?) {
       // Watchers are added alongside the internal one and never removed here, so each call stacks
       // another watcher. A null watcher is ignored.
       if (watcher == null) return
       inputEditText?.let {
           it.addTextChangedListener(watcher)
       }
    }

    fun withPrefixContainer(block: (ViewGroup.() -> Unit)) {
        val container = prefixContainer
        // The block runs with the container as receiver only when the layout provides
        // input_prefix_container. Otherwise it is skipped silently.
        if (container != null) block(container)
    }

    fun getUserInput(): String? {
        return inputEditText?.text?.toString()
    }

}
