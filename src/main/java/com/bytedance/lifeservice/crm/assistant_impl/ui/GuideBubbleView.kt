/*
 * Speech-bubble view with a text line and optional left and right arrow images, built on
 * AssistantArrowLayout. initView inflates the bubble layout and binds the three child views. When
 * XML attributes are present, it then applies text, arrow visibility, arrow images and text colour
 * through the public setters. Code can call the same setters later to change the bubble. A string
 * key can also be set and read back through the setKey and getKey overrides.
 */
package com.bytedance.lifeservice.crm.assistant_impl.ui

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.text.SpannedString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.bytedance.lifeservice.crm.assistant_api.floating.AssistantArrowLayout
import com.bytedance.lifeservice.crm.assistant_impl.R

public class GuideBubbleView : AssistantArrowLayout {

    private lateinit var tvGuideText: TextView
    private lateinit var ivArrowLeft: ImageView
    private lateinit var ivArrowRight: ImageView

    private var key: String? = null

    @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Runs during construction, so the lateinit views are bound before any setter can be
        // called.
        initView(attrs)
    }

    /**
     * 加载布局
     */
    private fun initView(attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(
            R.layout.view_guide_bubble, this, true
        )
        tvGuideText = findViewById(R.id.tv_guide_text)
        ivArrowLeft = findViewById(R.id.iv_arrow_left)
        ivArrowRight = findViewById(R.id.iv_arrow_right)

        // 获取属性
        if (attrs != null) {
            // Attributes are read only when inflated from XML; a bubble built in code keeps the
            // layout's own defaults, not the true and white defaults used below.
            val a: TypedArray = context.obtainStyledAttributes(
                attrs, R.styleable.GuideBubbleView, 0, 0
            )
            // getString returns null when the attribute is absent, so the text from the layout
            // stays unchanged.
            a.getString(R.styleable.GuideBubbleView_guideText)?.let {
                setGuideText(it)
            }

            // 是否展示左右箭头
            setArrowLeftVisible(a.getBoolean(R.styleable.GuideBubbleView_arrowVisibleLeft, true))
            setArrowRightVisible(a.getBoolean(R.styleable.GuideBubbleView_arrowVisibleRight, true))

            // 设置箭头图片
            a.getResourceId(R.styleable.GuideBubbleView_arrowSrcLeft, -1)
                .takeIf { it != -1 }
                ?.let { setArrowImageLeft(it) }
            // -1 marks an absent attribute, so takeIf skips the setter and the layout's arrow
            // image is kept.
            a.getResourceId(R.styleable.GuideBubbleView_arrowSrcRight, -1)
                .takeIf { it != -1 }
                ?.let { setArrowImageRight(it) }

            // A missing textColor attribute gives white text.
            setTextColor(a.getColor(R.styleable.GuideBubbleView_textColor, Color.WHITE))

            // Recycled only after every attribute has been read, since the TypedArray must not be
            // used after recycle.
            a.recycle()
        }
    }

    /**
     * 设置bubbleView唯一键
     */
    public override fun setKey(key: String) {
        // The key stays null until this is called.
        this.key = key
    }

    /**
     * 获取 bubbleView 唯一键
     */
    override fun getKey(): String? {
        return key
    }

    /**
     * 设置气泡文案
     */
    fun setGuideText(text: String) {
        tvGuideText.text = text
    }

    /**
     * 设置气泡文案
     */
    fun setGuideText(@StringRes resId: Int) {
        tvGuideText.setText(resId)
    }

    /**
     * The SpannedString overload keeps its styling spans on the TextView.
     */
    fun setGuideText(text: SpannedString) {
        tvGuideText.text = text
    }

    fun setArrowImageLeft(@DrawableRes drawableResId: Int) {
        ivArrowLeft.setImageResource(drawableResId)
    }

    fun setArrowImageRight(@DrawableRes drawableResId: Int) {
        ivArrowRight.setImageResource(drawableResId)
    }

    override fun setArrowLeftVisible(visible: Boolean) {
        // GONE also removes the arrow's space from the layout, so the text shifts into it.
        ivArrowLeft.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setArrowRightVisible(visible: Boolean) {
        ivArrowRight.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * 设置字体颜色
     */
    fun setTextColor(textColor: Int) {
        tvGuideText.setTextColor(textColor)
    }

    /**
     * toString drops any spans, so text set through the SpannedString overload comes back plain.
     */
    fun getGuideText(): String = tvGuideText.text.toString()
}
