/*
 * Carries what is needed to show one anti-addiction mask: its style, rule and reminder codes,
 * texts, two buttons that each pair a label with an optional click listener, and countdown
 * settings.
 */
package com.ss.android.ugc.aweme.feed.model

import android.view.View

import com.bytedance.hotfix.base.ChangeQuickRedirect

import java.io.Serializable

import kotlin.Pair

/**
 * No parameter has a default, so callers must supply every value; relaxType is the only nullable
 * field.
 */
class AntiAddictionMask(
    val type: AntiAddictionMaskType,
    val isUserRule: Boolean,
    val remindType: Int,
    val rule: Int,
    val relaxType: String?,
    val title: String,
    val subtitle: String,
    val primaryButton: Pair<String, View.OnClickListener?>,
    val secondaryButton: Pair<String, View.OnClickListener?>,
    val releaseTimeMillis: Long,
    val countdownDuration: Long,      // 倒计时时长
    val countdownVisible: Boolean,    // 是否显示倒计时
    val animationLoopPoint: Int
) : Serializable {

    enum class AntiAddictionMaskType {
        REMIND_STYLE_1,
        REMIND_STYLE_2,
        REMIND_BLOCK;

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
