/*
 * Contract for handling a redirect: given input info, an implementation reports a
 * RedirectOutputInfo through onSuccess, or an integer code and message through onError.
 */
package com.bytedance.ies.bullet.redirect.api;

import com.bytedance.ies.bullet.redirect.data.RedirectInputInfo;
import com.bytedance.ies.bullet.redirect.data.RedirectOutputInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.json.JSONException;

public interface RedirectHandler2 {
    void handle(RedirectInputInfo redirectInputInfo, Function1<? super RedirectOutputInfo, Unit> onSuccess, Function2<? super Integer, ? super String, Unit> onError) throws JSONException;
}
