/*
 * Immutable key/value pair that updateToken takes for its header and cookie lists, with
 * value-based equals and hashCode so pairs with the same contents compare equal.
 */
package com.ss.android.token;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public final class TokenPair {
    // 热修复补丁跳转入口
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String key;
    private final String value;

    public TokenPair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 20709);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (this == o)
            return true;
        // Pairs are equal only when of the same class and both key and value match, a null field
        // matching only another null.
        if (o == null || getClass() != o.getClass())
            return false;

        TokenPair tokenPair = (TokenPair) o;

        if (key != null ? !key.equals(tokenPair.key) : tokenPair.key != null)
            return false;
        return value != null ? value.equals(tokenPair.value) : tokenPair.value == null;
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20708);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Computes 31 * hash(key) + hash(value), a null field counting as 0, so a pair with both
        // fields null hashes to 0.
        int result = key != null ? key.hashCode() : 0;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20710);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder sb = new StringBuilder();
        // Null fields print as empty text, so key a with a null value gives "a: ".
        sb.append(key == null ? "" : key);
        sb.append(": ");
        sb.append(value == null ? "" : value);
        return sb.toString();
    }
}
