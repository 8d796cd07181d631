// Stand-in for the passport (account) SDK's send-code result (absent here): the phone the code
// went to.
package com.bytedance.sdk.account.f.a;

public class e {
    public final String mobile;

    public e(String mobile) {
        this.mobile = mobile;
    }
}
