/*
 * Login methods by provider, plus TELEPHONE; ordinals follow the declaration order.
 */
package com.ss.android.ugc.aweme.login;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

public enum LoginType {
    FACEBOOK, TWITTER, GOOGLE, LINE, KAKAOTALK, INSTAGRAM, QQ, WEIXIN,WEIBO, TELEPHONE,VK;

    public static ChangeQuickRedirect changeQuickRedirect;
}
