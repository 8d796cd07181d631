package com.ss.android.ugc.aweme.account.bean

/**
 * 一键登录的实体
 */
class OneLoginResult(var phoneBean: OneLoginPhoneBean?=null,
                     var timestamp: Long=0L,
                     var enabled: Boolean=false,
                     var successFrom: String="")
