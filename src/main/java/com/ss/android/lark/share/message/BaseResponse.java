/*
 * Reads the error code, message and transaction of a response from a Bundle's extras into public
 * fields that subclasses expose. fromBundle first asks PatchProxy whether it handles the call and
 * returns early when it does.
 */
package com.ss.android.lark.share.message;

import android.os.Bundle;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

/**
 * Subclasses are filled through fromBundle with the error code, message and transaction echoed
 * back by Lark.
 */
public abstract class BaseResponse {

    /**
     * Shared by all instances and passed to PatchProxy on every fromBundle call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 错误码
     */
    public int errorCode;

    /**
     * 错误信息
     */
    public String errorString = null;


    /**
     * 传入请求带来的事物
     */
    public String transaction = null;

    public void fromBundle(Bundle bundle) {
        // When the proxy reports the call as supported, none of the fields are touched here.
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 15952).isSupported) {
            return;
        }
        if (bundle == null) {
            // -100 marks a response that arrived without extras; the other fields keep their
            // previous values.
            errorCode = -100;
        } else {
            // A missing error code key reads as 0.
            errorCode = bundle.getInt("android.intent.lark.EXTRA_BASEREQ_ERROR_CODE");
            // getString gives null for a missing key, overwriting any earlier value.
            errorString = bundle.getString("android.intent.lark.EXTRA_BASEREQ_ERROR_STRING");
            transaction = bundle.getString("android.intent.lark.EXTRA_BASEREQ_TRANSACTION");
        }
    }
}
