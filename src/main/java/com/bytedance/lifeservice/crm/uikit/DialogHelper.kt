/*
 * Builds a confirm dialog from an optional title, content and up to two button labels, and returns
 * null when there is no context, no button text, or no title or content. Buttons go into the list
 * negative first, then positive. Which of the three builder setups is used depends on whether
 * title, content or both are present, and each setup passes a different type value.
 */
package com.bytedance.lifeservice.crm.uikit

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import com.bytedance.ad.deliver.universal.ui.dialog.UniversalDialog

object DialogHelper {

    fun createConfirmDialog(
        context: Context?,
        title: String?,
        content: String?,
        positiveButtonText: String?,
        positiveOnClickListener: () -> Unit,
        negativeButtonText: String?,
        negativeOnClickListener: () -> Unit,
        closeByClick: Boolean
    ): Dialog? {
        // A null context gives null rather than a dialog, so callers must null-check the result
        // before showing it.
        if (context == null) {
            return null
        }

        // 按钮文本都为空，或者标题和内容都为空时，直接返回null
        if ((TextUtils.isEmpty(negativeButtonText) && TextUtils.isEmpty(positiveButtonText))
            || (TextUtils.isEmpty(title) && TextUtils.isEmpty(content))) {
            return null
        }
        val list = ArrayList<UniversalDialog.DialogButton>()
        // Both buttons are always built, but only those with non-empty text are added below, so a
        // button with an empty label never appears.
        val button = UniversalDialog.DialogButton(
            positiveButtonText,
            3
        ) {
            positiveOnClickListener.invoke()
        }
        val negativeButton = UniversalDialog.DialogButton(
            negativeButtonText,
            1
        ) {
            negativeOnClickListener.invoke()
        }
        // Negative is added first, so with both labels present the list is [negative, positive].
        if (!TextUtils.isEmpty(negativeButtonText)) {
            list.add(negativeButton)
        }
        if (!TextUtils.isEmpty(positiveButtonText)) {
            list.add(button)
        }
        // At least one of title and content is non-empty here, because the earlier check returned
        // when both were empty.
        if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
            return UniversalDialog.Builder(context)
                .setContent(content)
                .setLarge(true)
                .setType(0)
                .setCloseByClick(closeByClick)
                .setButtons(list)
                .build()
        } else if (!TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
            return UniversalDialog.Builder(context)
                .setTitle(title)
                .setLarge(true)
                .setType(3)
                .setCloseByClick(closeByClick)
                .setButtons(list)
                .build()
        } else if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
            return UniversalDialog.Builder(context)
                .setTitle(title)
                .setContent(content)
                .setLarge(true)
                .setType(1)
                .setCloseByClick(closeByClick)
                .setButtons(list)
                .build()
        }
        // The three branches above cover every remaining case, so this return exists only because
        // the if/else-if chain needs a fallback.
        return null
    }

}
