/*
 * Opens a keyboard input dialog anchored at the bottom of the screen for a bridge call, then
 * reports back through the callback and through events. handle passes straight to showFloatInput.
 * showFloatInput gets the activity from the container and reads the text style and options from
 * the params, filling any missing value with an empty string or zero. It then draws a new int id,
 * shows the dialog, registers it under that id and returns the id. The dialog listener sends the
 * send, dismiss and text-change events, each tagged with the same id so the page can tell one
 * input apart from another.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method

import com.bytedance.ies.bullet.core.container.BulletActivityWrapper
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.lifeservice.crm.app_base.ability.bridge.helper.KeyboardDialogRegistry
import com.bytedance.lifeservice.crm.app_base.ability.ui.DialogHelper
import com.bytedance.lifeservice.crm.crossplatform_api.CrossPlatformErrors
import com.bytedance.lifeservice.crm.crossplatform_api.container
import com.bytedance.lifeservice.crm.crossplatform_api.sendEvent
import com.bytedance.lifeservice.crm.uikit.dialog.KeyboardInputDialog
import com.bytedance.lifeservice.crm.utils.ids.IntIdGenerator
import org.json.JSONObject

/**
 * 底部固定输入框
 */
internal class FloatInputMethod : FloatInputMethod2() {
    override fun handle(paramModel: FloatInputParams, callback: CompletionBlock<FloatInputMethod2.FloatInputResult>, type: XBridgePlatformType) {
        showFloatInput(paramModel, callback, type)
    }

    fun showFloatInput(params: FloatInputParams, callback: CompletionBlock<FloatInputMethod2.FloatInputResult>, type: XBridgePlatformType) {
        // Only a container that is an activity wrapper yields an activity; any other container, or
        // a null activity, ends in a failure callback before anything is shown.
        val activity = (container as? BulletActivityWrapper)?.activity
        if (activity == null) {
            callback.onFailure(CrossPlatformErrors.ErrorCode.failureCode(), "activity is null")
            return
        }
        try {
            // Text style is read from the params' JSON form; a missing textStyle object becomes an
            // empty one, so optInt returns 0 for lineHeight or fontSize when either is absent.
            val json: JSONObject = params.toJSON()
            val textStyle: JSONObject = json.optJSONObject("textStyle") ?: JSONObject()
            val textColor: String = textStyle.optString("color")
            val lineHeight: Int = textStyle.optInt("lineHeight")
            val fontSize: Int = textStyle.optInt("fontSize")
            val defaultValue: String = params.defaultValue ?: ""
            // Absent maxLength or maxInputHeight values become 0 and are passed to the dialog as
            // 0.
            val maxLength = params.maxLength?.toInt() ?: 0
            val maxInputHeight = params.maxInputHeight?.toInt() ?: 0
            val placeholder = params.placeholder ?: ""
            val sendButtonText = params.sendButtonText ?: ""
            val sendButtonColor = params.sendButtonColor ?: ""
            // The id is drawn before the dialog is built so the listener closures can capture it;
            // the events, the registry entry and the result all carry this same value.
            val inputId = IntIdGenerator.instance.next()
            val dialog = DialogHelper.showKeyboardInput(activity, textColor, lineHeight, fontSize, defaultValue, maxLength, maxInputHeight, placeholder, sendButtonText, sendButtonColor, object : KeyboardInputDialog.OperateListener {
                // Each event wraps inputID and text under a "data" object; onDismiss may get a
                // null text, and org.json's put with a null value leaves that key out.
                override fun onSend(text: String) {
                    sendEvent(
                        "floatInputSend",
                        JSONObject().put(
                            "data", JSONObject().put("inputID", inputId).put("text", text)
                        )
                    )
                }

                override fun onDismiss(text: String?) {
                    sendEvent(
                        "floatInputCancel",
                        JSONObject().put(
                            "data", JSONObject().put("inputID", inputId).put("text", text)
                        )
                    )
                }

                override fun onTextChanged(text: String) {
                    sendEvent(
                        "floatInputTextChange",
                        JSONObject().put(
                            "data", JSONObject().put("inputID", inputId).put("text", text)
                        )
                    )
                }
            })
            // The dialog is stored under the same id that is returned to the caller, after it has
            // been shown.
            KeyboardDialogRegistry.registerDialog(inputId, dialog)
            callback.onSuccess(FloatInputResult(inputId))
        } catch (e: Exception) {
            callback.onFailure(CrossPlatformErrors.ErrorCode.failureCode(), "exception occur")
        }
    }

    /**
     * Carries only the generated id, under the key "inputID" in both the map form and the JSON
     * form, which is the same key the event payloads use.
     */
    class FloatInputResult(private val id: Int) : FloatInputMethod2.FloatInputResult {
        override fun convert(): Map<String, Any> {
            return mapOf<String, Any>("inputID" to id)
        }

        override fun toJSON(): JSONObject {
            return JSONObject().put("inputID", id)
        }
    }
}
