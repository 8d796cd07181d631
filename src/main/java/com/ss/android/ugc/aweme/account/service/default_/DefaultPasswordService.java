/*
 * Does nothing for passwords: keepCallback hands back this same instance so calls can chain, and
 * setPassword ignores its activity, bundle and listener, so the listener is never called.
 */
package com.ss.android.ugc.aweme.account.service.default_;

import android.app.Activity;
import android.os.Bundle;

import com.ss.android.ugc.aweme.account.service.IAccountService;
import com.ss.android.ugc.aweme.account.service.IPasswordService;

import kotlin.Metadata;

@Metadata
public final class DefaultPasswordService implements IPasswordService {
    @Override
    public IPasswordService keepCallback() {
        return (IPasswordService) this;
    }

    @Override
    public void setPassword(Activity activity, Bundle bundle, IAccountService.LoginViewListener loginViewListener) {
    }
}
