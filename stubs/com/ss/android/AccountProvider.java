// Stand-in for the absent account SDK's AccountProvider (com.ss.android): supplies the current account header.
package com.ss.android;

public interface AccountProvider {
    AccountInfo getAccountInfo(boolean needSidc);
}
