/*
 * Combines a consent checkbox with protocol text whose link titles open schemas, and reports
 * checkbox changes to one outside listener. Taps on the layout or the text flip the checkbox,
 * except a tap that just hit a link, which the schema listener marks through skipToggle.
 * setupProtocolText fills the text, and showPermitHint shows a reused HintBubbleView under the
 * checkbox.
 */
package com.bytedance.lifeservice.crm.account_impl.widget

import android.app.Activity
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.account_impl.R
import com.bytedance.lifeservice.crm.uikit.span.SchemaClickableSpan

class LoginProtocolView : LinearLayout {

  private var protocolTextView: TextView? = null
  private var protocolCheckBox: CheckBox? = null

  private var checkedChangeListener: CompoundButton.OnCheckedChangeListener? = null

  // Set when a protocol link was tapped, so the click that follows does not toggle the checkbox
  private var skipToggle = false

  private var enterFrom: String? = null

  fun setEnterFrom(enterFrom: String) {
    if (PatchProxy.proxy(arrayOf<Any?>(enterFrom), this, changeQuickRedirect, false, 542).isSupported) {
      return
    }
    this.enterFrom = enterFrom
  }

  /**
   * Created on the first showPermitHint and then reused, so repeated hints move one bubble instead
   * of stacking new ones; when PatchProxy reports isSupported, its result is used as the bubble
   * instead.
   */
  private val mHintBubbleView by lazy {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 535)
    if (result.isSupported) {
      result.result as HintBubbleView
    } else {
      HintBubbleView(context)
    }
  }


  constructor(context: Context) : super(context) {
    initViews()
  }

  constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
    initViews()
  }

  constructor(context: Context, attr: AttributeSet?, defStyle: Int) : super(context, attr,
      defStyle) {
    initViews()
  }


  private fun initViews() {
    if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 536).isSupported) {
      return
    }
    inflate(context, R.layout.layout_login_protocol, this)
    val checkBox = findViewById<CheckBox>(R.id.cb_change_protocol_permit)
    protocolCheckBox = checkBox
    protocolTextView = findViewById(R.id.tv_login_protocol)
    // Both this listener and the text view's consume skipToggle: whichever runs first after a link
    // tap clears it and skips the toggle, and the flag stays set until some click does so.
    setOnClickListener { view ->
      if (PatchProxy.proxy(arrayOf<Any?>(this, checkBox, view), null, changeQuickRedirect, true, 537).isSupported) {
        return@setOnClickListener
      }
      if (skipToggle) {
        skipToggle = false
        return@setOnClickListener
      }
      checkBox.isChecked = !checkBox.isChecked
    }
    protocolTextView?.setOnClickListener { view ->
      if (PatchProxy.proxy(arrayOf<Any?>(this, checkBox, view), null, changeQuickRedirect, true, 546).isSupported) {
        return@setOnClickListener
      }
      if (skipToggle) {
        skipToggle = false
        return@setOnClickListener
      }
      checkBox.isChecked = !checkBox.isChecked
    }
    // The outside listener is looked up at each change, so it can be set after construction;
    // changes made before then are dropped because the field is null.
    protocolCheckBox?.setOnCheckedChangeListener { buttonView, isChecked ->
      if (PatchProxy.proxy(arrayOf<Any?>(this, buttonView, isChecked), null, changeQuickRedirect, true, 543).isSupported) {
        return@setOnCheckedChangeListener
      }
      checkedChangeListener?.onCheckedChanged(buttonView, isChecked)
    }
  }

  fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener) {
    if (PatchProxy.proxy(arrayOf<Any?>(listener), this, changeQuickRedirect, false, 540).isSupported) {
      return
    }
    this.checkedChangeListener = listener
  }

  // 提示用户需要阅读协议
  fun showPermitHint(activity: Activity) {
    if (PatchProxy.proxy(arrayOf<Any>(activity), this, changeQuickRedirect, false, 538).isSupported) {
      return
    }
    // Anchors the bubble to the checkbox with offsets of 10dp horizontally and 4dp vertically, and
    // 10 seconds becomes 10000 ms before auto-dismiss. The !! relies on initViews having found the
    // checkbox.
    mHintBubbleView.show(
        activity,
        activity.getString(R.string.account_should_permit_protocol),
        protocolCheckBox!!,
        com.bytedance.android.ktx.res.ResourceUtils.dipToIntPx(10),
        com.bytedance.android.ktx.res.ResourceUtils.dipToIntPx(4),
        java.util.concurrent.TimeUnit.SECONDS.toMillis(10L)
    )
  }

  fun setupProtocolText(listener: OnSchemaClickListener?, withSpeech: Boolean = false) {
    if (PatchProxy.proxy(
            arrayOf(
                listener,
                withSpeech
            ), this, changeQuickRedirect, false, 548
        ).isSupported
    ) {
      return
    }
    val schemaListener = object : SchemaClickableSpan.OnSchemaClickListener {
      override fun onSchemaClick(schema: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(schema), this, changeQuickRedirect, false, 534).isSupported) {
          return
        }
        // Set before forwarding, and even when listener is null, so a link tap never also toggles
        // the checkbox.
        skipToggle = true
        listener?.onSchemaClick(schema)
      }
    }
    val color = context.resources.getColor(R.color.color_0088FF)
    val sb = SpannableStringBuilder()
    val title = if (withSpeech) {
      context.getString(R.string.account_protocol_desc_with_speech) + " "
    } else {
      context.getString(R.string.account_protocol_desc) + " "
    }
    sb.append(title)
    val protocolTitle = context.getString(R.string.account_user_tips)
    val privacyTitle = context.getString(R.string.account_privacy_protocol)
    val speechTitle = context.getString(R.string.speech_service_usage_protocol)
    // Only title was appended, so offsets found in title are also offsets in sb; indexOf returns
    // -1 for a missing title and matches only its first occurrence.
    val index1 = title.indexOf(protocolTitle)
    val index2 = title.indexOf(privacyTitle)
    val index3 = title.indexOf(speechTitle)
    // Each found title gets its own span; e.g. if protocolTitle starts at index 5 and is 10 chars
    // long, characters 5 to 14 become the link, and SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted
    // at either edge out of it.
    if (index1 >= 0) {
      sb.setSpan(
          SchemaClickableSpan(
              "https://static.example/legal/user-terms.html",
              color,
              0,
              schemaListener
          ),
          index1,
          index1 + protocolTitle.length,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
      )
    }
    if (index2 >= 0) {
      sb.setSpan(
          SchemaClickableSpan(
              "https://static.example/legal/privacy-policy.html",
              color,
              0,
              schemaListener
          ),
          index2,
          index2 + privacyTitle.length,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
      )
    }
    // With either description string, the speech link is added only if speechTitle occurs in that
    // string.
    if (index3 >= 0) {
      sb.setSpan(
          SchemaClickableSpan(
              "https://static.example/legal/speech-service-terms.html",
              color,
              0,
              schemaListener
          ),
          index3,
          index3 + speechTitle.length,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
      )
    }
    protocolTextView?.run {
      text = sb
      // LinkMovementMethod is needed for the spans to receive taps; the transparent highlight
      // hides the selection colour after a link is pressed.
      movementMethod = LinkMovementMethod.getInstance()
      highlightColor = resources.getColor(android.R.color.transparent)
    }
    protocolTextView?.run {
      text = sb
      movementMethod = LinkMovementMethod.getInstance()
      highlightColor = resources.getColor(android.R.color.transparent)
    }
  }

  fun setProtocolColor(color: Int) {
    if (PatchProxy.proxy(arrayOf<Any?>(color), this, changeQuickRedirect, false, 550).isSupported) {
      return
    }
    // Sets the base text colour; the link spans were given color_0088FF separately in
    // setupProtocolText.
    protocolTextView?.setTextColor(color)
  }

  interface OnSchemaClickListener {
    fun onSchemaClick(schema: String)
  }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
