/*
 * Exposes the animation-throttling experiment group. It is fetched from ABManager on first access
 * and cached after that.
 */
package com.ss.android.ugc.aweme.anim

import com.bytedance.ies.abmock.ABManager
import com.bytedance.ies.abmock.annotations.ABKey

/**
 * 动画频率优化ABTest
 * 0:线上无变化，1:1秒内动画限制为60次， 2:1秒内动画限制为30次, 3:1秒内动画限制为20次
 */
@ABKey("native_anim_frequency_opt_type2")
object AnimFrequencyOptType {
  private val optTypeLazy =
    lazy {
      ABManager.getInstance().getIntValue(AnimFrequencyOptType::class.java)
    }

  @JvmStatic
  fun getOptType(): Int = optTypeLazy.value
}
