// Stand-in for the absent account SDK's AccountInfo (com.ss.android): the header that names the signed-in account.
package com.ss.android;

public class AccountInfo {
    private final String key;
    private final String value;

    public AccountInfo(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() { return key; }

    public String getValue() { return value; }
}
