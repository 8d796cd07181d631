// Stand-in for the passport SDK's account host setting (absent here): the sign-in domain the token headers are keyed by.
package com.ss.android.account;

public final class AccountDomain {
    private static final AccountDomain INSTANCE = new AccountDomain();
    private volatile String domain = "";

    public static AccountDomain get() {
        return INSTANCE;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }
}
