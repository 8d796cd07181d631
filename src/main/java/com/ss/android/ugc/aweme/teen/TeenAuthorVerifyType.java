/*
 * Author verification kinds, each with a fixed int code: NoVerify 0, CustomVerify 1,
 * EnterpriseVerify 2. getVerifyType returns that code, which is independent of ordinal().
 */
package com.ss.android.ugc.aweme.teen;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

import kotlin.Metadata;

@Metadata
public enum TeenAuthorVerifyType {
    NoVerify(0),
    CustomVerify(1),
    EnterpriseVerify(2);

    public static ChangeQuickRedirect changeQuickRedirect;

    TeenAuthorVerifyType(int verifyType) {
        this.verifyType = verifyType;
    }

    private final int verifyType;

    public final int getVerifyType() {
        return verifyType;
    }
}
