/*
 * Validates a phone number, posts an error or loading toast through toastLiveData, and passes the
 * number with a callback object to an account SDK call. Results reach observers only through
 * toastLiveData and captchaSentLiveData, which the callback's overrides post to.
 */
package com.bytedance.lifeservice.crm.account_impl.vm

import androidx.lifecycle.MutableLiveData
import com.bytedance.commerce.base.res.getString
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.account_impl.R
import com.bytedance.lifeservice.crm.account_impl.validation.PhoneValidator
import com.bytedance.lifeservice.crm.uikit.base.BaseViewModel
import com.bytedance.lifeservice.crm.uikit.toast.ToastHelper
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.sdk.account.api.call.BaseApiResponse
import com.bytedance.sdk.account.f.a.e

class PhoneLoginVM : BaseViewModel() {
  /**
   * Within this class only true is posted, from the one-argument callback; postValue allows that
   * from any thread.
   */
  val captchaSentLiveData: MutableLiveData<Boolean> = MutableLiveData()

  fun sendCaptcha(phone: String) {
    if (PatchProxy.proxy(arrayOf<Any>(phone), this, changeQuickRedirect, false, 525).isSupported) {
      return
    }
    // An invalid number posts an error toast and returns before the loading toast is shown or any
    // request is made.
    if (!PhoneValidator.isValidPhone(phone)) {
      toastLiveData.postValue(
          kotlin.Pair(
              com.bytedance.lifeservice.crm.uikit.toast.ToastType.ERROR,
              getString(R.string.account_phone_number_invalid)
          )
      )
      return
    }
    toastLiveData.postValue(
        kotlin.Pair(
            com.bytedance.lifeservice.crm.uikit.toast.ToastType.LOADING,
            getString(R.string.account_loading_get_captcha)
        )
    )
    // The phone, the value 24 and a map with "is6Digits" set to "1" are passed; results arrive
    // only through the overrides below.
    com.bytedance.sdk.account.d.c.a().a(
        phone,
        24, mutableMapOf("is6Digits" to "1"),
        object : com.bytedance.sdk.account.f.b.a.b_2 {

          override fun a(response: com.bytedance.sdk.account.api.call.c<e>?, i: Int) {
            if (PatchProxy.proxy(arrayOf(response, i), this, changeQuickRedirect, false, 523).isSupported) {
              return
            }
            ToastHelper.dismissLoading()
            // Uses mDetailErrorMsg when both the response and that field are non-null; otherwise
            // the int argument is shown, e.g. i = 7 gives the toast "7".
            val msg = if (response?.mDetailErrorMsg != null) {
              response.mDetailErrorMsg
            } else {
              i.toString()
            }
            toastLiveData.postValue(kotlin.Pair(com.bytedance.lifeservice.crm.uikit.toast.ToastType.ERROR, msg))
            LsLog.error("PhoneNumberInputVM", "sendCode2 error:" + response?.error)
          }

          override fun a(response: com.bytedance.sdk.account.api.call.c<e>?) {
            if (PatchProxy.proxy(arrayOf(response), this, changeQuickRedirect, false, 524).isSupported) {
              return
            }
            ToastHelper.dismissLoading()
            captchaSentLiveData.postValue(true)
          }

          // Casts the response and reuses the one-argument a, so this path also dismisses loading
          // and posts true.
          override fun b(response: BaseApiResponse) {
            a(response as com.bytedance.sdk.account.api.call.c<e>)
          }
        })
  }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

  }
}
