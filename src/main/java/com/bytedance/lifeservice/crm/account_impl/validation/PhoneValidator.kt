/*
 * Validates phone strings. Mainland-style input must match an optional 86 or +86 prefix followed
 * by 1 and ten digits; any other input only needs an optional + followed by digits.
 */
package com.bytedance.lifeservice.crm.account_impl.validation

import android.text.TextUtils
import java.util.regex.Pattern

object PhoneValidator {

  fun isValidPhone(phone: String?): Boolean {
    if (TextUtils.isEmpty(phone)) {
      return false
    }
    //大陆手机号逻辑
    return if (startsWithCountryCode(phone) || (phone!![0] != '+' && phone.length == 11)) {
      Pattern.compile("^((\\+86)|(86))?(1\\d{10})\$").matcher(phone).matches()
    } else {
      Pattern.compile("^\\+?[0-9]+").matcher(phone).matches()
    }
  }

  /**
   * Null or empty input returns false.
   */
  fun startsWithCountryCode(phone: String?): Boolean {
    return if (TextUtils.isEmpty(phone)) {
      false
    } else phone!!.startsWith("+86")
  }

}
