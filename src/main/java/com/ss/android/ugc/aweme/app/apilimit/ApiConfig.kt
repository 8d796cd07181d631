/*
 * Every field has a default, so ApiConfig() alone gives an unbanned api named "default" with a
 * 45000 ms window and zero start and end delays.
 */
package com.ss.android.ugc.aweme.app.apilimit

data class ApiConfig(
  // 是否屏蔽接口
  val isBanned: Boolean = false,
  // 距上次请求多少毫秒内拦截接口
  val delayTime: Long = 45000, // 默认45秒
  // 接口名
  val apiName: String = "default",
  val startDelayTime: Long = 0,
  val endDelayTime: Long = 0,
) {
  /**
   * Lists every field by name.
   */
  override fun toString(): String =
    "ApiConfig(isBanned=$isBanned, delayTime=$delayTime, apiName=$apiName, startDelayTime=$startDelayTime, endDelayTime=$endDelayTime)"
}
