/*
 * Shows a privacy consent dialog that reports whether the user agrees or refuses, with quoted
 * protocol names in its text turned into tappable links. Callers fill a Builder, and build()
 * passes the listeners and schema strings to setData. The schema fields are read only in onCreate,
 * so setData must run before the dialog is first created or no links appear, while the operate
 * listener is read at click time. Each link forwards its schema through a span listener to the
 * caller's SchemaClickListener. A first refusal swaps to a double-check message instead of
 * closing, and agreeing at any stage or refusing a second time notifies the OperateListener and
 * dismisses.
 */
package com.bytedance.lifeservice.crm.uikit.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.ad.deliver.universal.ui.button.UniversalButton
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.uikit.R
import com.bytedance.lifeservice.crm.uikit.span.SchemaClickableSpan

class PrivacyAuthDialog(context: Context) : Dialog(context, R.style.action_sheet_dialog_theme) {
    companion object {
        /**
         * Lives in the companion object, so all instances share it; each proxied method passes it
         * to PatchProxy.proxy along with its own integer id.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private var mPrivacyAuthOperateListener: OperateListener? = null
    private var mSchemaClickListener: SchemaClickListener? = null

    private var mUserProtocolSchema: String? = null
    private var mPrivacyProtocolSchema: String? = null
    private var mUserInfoProtectSchema: String? = null
    /**
     * False until the first refusal tap. Once true, the double-check message is showing and the
     * next refusal ends the dialog. Nothing resets it, so a dismissed instance that is shown again
     * stays in the double-check stage.
     */
    private var isRetainState: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // When the proxy reports isSupported, all setup is skipped, including super.onCreate and
        // the click wiring.
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 7498).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lsm_dialog_privacy_auth)
        window?.let {
            // Full width and content height, centered, with the immersive and layout-stable flags
            // set on the decor view.
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            it.setGravity(Gravity.CENTER)
            it.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        }
        val privacyAuthTitleTv: View = findViewById(R.id.tv_privacy_auth_title)
        val agreePrivacyAuthUb: UniversalButton = findViewById(R.id.ub_agree_privacy_auth)
        val disagreePrivacyAuthTv: TextView = findViewById(R.id.tv_disagree_privacy_auth)
        val privacyAuthSummaryTv: TextView = findViewById(R.id.tv_privacy_auth_summary)
        val privacyAuthContentTv: TextView = findViewById(R.id.tv_privacy_auth_content)
        val privacyAuthDoubleCheckContentTv: TextView = findViewById(R.id.tv_privacy_auth_double_check_content)

        // Both texts are built here, but the double-check text is only made visible by the first
        // refusal below, so its link is ready by the time it appears.
        configPrivacyAuthContent(privacyAuthContentTv, mUserProtocolSchema, mPrivacyProtocolSchema, mSchemaClickListener)
        configPrivacyAuthDoubleCheckContent(privacyAuthDoubleCheckContentTv, mUserInfoProtectSchema, mSchemaClickListener)

        // Agreeing behaves the same in both stages: the listener is told first, then the dialog
        // closes.
        agreePrivacyAuthUb.setOnClickListener { clickedView ->
            if (PatchProxy.proxy(arrayOf(this, clickedView), null, changeQuickRedirect, true, 7499).isSupported) {
                return@setOnClickListener
            }
            mPrivacyAuthOperateListener?.onAgree()
            dismiss()
        }
        // The first refusal switches to the double-check prompt; a second one reports the refusal.
        disagreePrivacyAuthTv.setOnClickListener { clickedView ->
            if (PatchProxy.proxy(
                    arrayOf(this, privacyAuthTitleTv, privacyAuthSummaryTv, privacyAuthContentTv,
                        privacyAuthDoubleCheckContentTv, agreePrivacyAuthUb, disagreePrivacyAuthTv, clickedView),
                    null, changeQuickRedirect, true, 7500).isSupported) {
                return@setOnClickListener
            }
            // First stage: hide the title, summary and main content, show the double-check text
            // and relabel both buttons. Nothing is reported to the listener yet.
            if (!isRetainState) {
                privacyAuthTitleTv.visibility = View.GONE
                privacyAuthSummaryTv.visibility = View.GONE
                privacyAuthContentTv.visibility = View.GONE
                privacyAuthDoubleCheckContentTv.visibility = View.VISIBLE

                agreePrivacyAuthUb.text = context.resources.getString(R.string.agree_and_continue)
                disagreePrivacyAuthTv.text = context.resources.getString(R.string.give_up_use)

                isRetainState = true
            } else {
                // Second stage: the refusal is final, so it is reported and the dialog closes.
                mPrivacyAuthOperateListener?.onDisagree()
                dismiss()
            }
        }
    }

    /**
     * Loads the content string and marks each quoted protocol anchor inside it as a link. indexOf
     * finds only the first occurrence. If an anchor is absent (index -1) or its schema is null,
     * that anchor stays plain text. For example, an anchor found at 10 with length 6 gets a span
     * over [10, 16).
     */
    private fun configPrivacyAuthContent(view: TextView, userProtocolSchema: String?, privacyProtocolSchema: String?, schemaClickListener: SchemaClickListener?) {
        if (PatchProxy.proxy(arrayOf(view, userProtocolSchema, privacyProtocolSchema, schemaClickListener), this, changeQuickRedirect, false, 7502).isSupported) {
            return
        }

        // One listener instance is shared by both spans. Each span carries its own schema, so the
        // listener receives whichever schema was tapped.
        val onSchemaClickListener = PrivacyContentSpanListener(schemaClickListener)
        val clickSpanColor = context.resources.getColor(R.color.color_445F94)
        val spannableStringBuilder = SpannableStringBuilder()
        val privacyAuthContentTemp = context.getString(R.string.privacy_auth_content)
        spannableStringBuilder.append(privacyAuthContentTemp)
        val anchorUserProtocol = context.getString(R.string.user_protocol_with_quote)
        val anchorPrivacyProtocol = context.getString(R.string.privacy_protocol_with_quote)
        val userProtocolStartIndex = privacyAuthContentTemp.indexOf(anchorUserProtocol)
        val privacyProtocolStartIndex = privacyAuthContentTemp.indexOf(anchorPrivacyProtocol)
        if (userProtocolStartIndex >= 0 && userProtocolSchema != null) {
            val privacyAuthClickSpan = SchemaClickableSpan(
                    userProtocolSchema, clickSpanColor, 0, onSchemaClickListener
            )
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the link.
            spannableStringBuilder.setSpan(privacyAuthClickSpan, userProtocolStartIndex, userProtocolStartIndex + anchorUserProtocol.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (privacyProtocolStartIndex >= 0 && privacyProtocolSchema != null) {
            val privacyAuthClickSpan = SchemaClickableSpan(
                    privacyProtocolSchema, clickSpanColor, 0, onSchemaClickListener
            )
            spannableStringBuilder.setSpan(privacyAuthClickSpan, privacyProtocolStartIndex, privacyProtocolStartIndex + anchorPrivacyProtocol.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        view.text = spannableStringBuilder
        // Without LinkMovementMethod the TextView would not route taps to the clickable spans. The
        // transparent highlight hides the colored background a tapped link would otherwise show.
        view.movementMethod = LinkMovementMethod.getInstance()
        view.highlightColor = view.resources.getColor(android.R.color.transparent)
    }

    /**
     * Same pattern as configPrivacyAuthContent, but with a single anchor and the user info
     * protection schema.
     */
    private fun configPrivacyAuthDoubleCheckContent(view: TextView, userInfoProtectSchema: String?, schemaClickListener: SchemaClickListener?) {
        if (PatchProxy.proxy(arrayOf(view, userInfoProtectSchema, schemaClickListener), this, changeQuickRedirect, false, 7503).isSupported) {
            return
        }

        // A separate listener class is used here, though it forwards taps exactly the way
        // PrivacyContentSpanListener does.
        val onSchemaClickListener = DoubleCheckSpanListener(schemaClickListener)
        val clickSpanColor = context.resources.getColor(R.color.color_445F94)
        val spannableStringBuilder = SpannableStringBuilder()
        val privacyDoubleCheckContentTemp = context.getString(R.string.user_info_protect_double_check_content)
        spannableStringBuilder.append(privacyDoubleCheckContentTemp)
        val anchorUserInfoProtect = context.getString(R.string.user_info_protect_with_quote)
        val userInfoProtectStartIndex = privacyDoubleCheckContentTemp.indexOf(anchorUserInfoProtect)
        if (userInfoProtectStartIndex >= 0 && userInfoProtectSchema != null) {
            val privacyAuthClickSpan = SchemaClickableSpan(
                    userInfoProtectSchema, clickSpanColor, 0, onSchemaClickListener
            )
            spannableStringBuilder.setSpan(privacyAuthClickSpan, userInfoProtectStartIndex, userInfoProtectStartIndex + anchorUserInfoProtect.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        view.text = spannableStringBuilder
        view.movementMethod = LinkMovementMethod.getInstance()
        view.highlightColor = view.resources.getColor(android.R.color.transparent)
    }

    /**
     * Overwrites all five fields on every call. Any named argument left out defaults to null and
     * clears an earlier value.
     */
    fun setData(
        mPrivacyAuthOperateListener: OperateListener? = null,
        mSchemaClickListener: SchemaClickListener? = null,
        mUserProtocolSchema: String? = null,
        mPrivacyProtocolSchema: String? = null,
        mUserInfoProtectSchema: String? = null
    ) {
        this.mPrivacyAuthOperateListener = mPrivacyAuthOperateListener
        this.mSchemaClickListener = mSchemaClickListener

        this.mUserProtocolSchema = mUserProtocolSchema
        this.mPrivacyProtocolSchema = mPrivacyProtocolSchema
        this.mUserInfoProtectSchema = mUserInfoProtectSchema
    }

    /**
     * onAgree fires on an agree tap in either stage. onDisagree fires only on the second refusal
     * tap.
     */
    interface OperateListener {
        fun onAgree()
        fun onDisagree()
    }

    /**
     * Receives the schema string attached to whichever link was tapped.
     */
    interface SchemaClickListener {
        fun onSchemaClick(schema: String)
    }

    /**
     * Forwards a tapped schema to the caller's listener. If that listener is null, taps on the
     * main content links do nothing.
     */
    class PrivacyContentSpanListener(private val schemaClickListener: SchemaClickListener?) : SchemaClickableSpan.OnSchemaClickListener {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
        override fun onSchemaClick(schema: String) {
            if (PatchProxy.proxy(arrayOf(schema), this, changeQuickRedirect, false, 7496).isSupported) {
                return
            }
            schemaClickListener?.onSchemaClick(schema)
        }
    }

    /**
     * Same forwarding for the double-check link, kept as its own class with its own proxy id.
     */
    class DoubleCheckSpanListener(private val schemaClickListener: SchemaClickListener?) : SchemaClickableSpan.OnSchemaClickListener {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
        override fun onSchemaClick(schema: String) {
            if (PatchProxy.proxy(arrayOf(schema), this, changeQuickRedirect, false, 7497).isSupported) {
                return
            }
            schemaClickListener?.onSchemaClick(schema)
        }
    }

    /**
     * Collects listeners and schemas, then creates the dialog. Any field not set reaches setData
     * as null.
     */
    class Builder(private val context: Context) {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
        private var operateListener: OperateListener? = null
        private var schemaClickListener: SchemaClickListener? = null

        private var userProtocolSchema: String? = null
        private var privacyProtocolSchema: String? = null
        private var userInfoProtectSchema: String? = null

        fun setOperateListener(operateListener: OperateListener?): Builder {
            this.operateListener = operateListener
            return this
        }

        fun setSchemaClickListener(schemaClickListener: SchemaClickListener?): Builder {
            this.schemaClickListener = schemaClickListener
            return this
        }

        /**
         * Unlike the dialog fields, the three schemas here are non-null and must be set together
         * in one call.
         */
        fun setSchemas(userProtocolSchema: String, privacyProtocolSchema: String, userInfoProtectSchema: String): Builder {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(userProtocolSchema, privacyProtocolSchema, userInfoProtectSchema), this, changeQuickRedirect, false, 7494)
            if (result.isSupported) {
                // When the proxy reports isSupported, its result is cast to Builder and returned
                // in place of this.
                return result.result as Builder
            }
            this.userProtocolSchema = userProtocolSchema
            this.privacyProtocolSchema = privacyProtocolSchema
            this.userInfoProtectSchema = userInfoProtectSchema
            return this
        }

        /**
         * Each call creates a fresh dialog holding the Builder's current values, so later changes
         * to the Builder do not reach dialogs already built.
         */
        fun build(): PrivacyAuthDialog {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 7495)
            if (result.isSupported) {
                return result.result as PrivacyAuthDialog
            }

            val dialog = PrivacyAuthDialog(context)
            dialog.setData(operateListener, schemaClickListener, userProtocolSchema, privacyProtocolSchema, userInfoProtectSchema)
            return dialog
        }
    }
}
