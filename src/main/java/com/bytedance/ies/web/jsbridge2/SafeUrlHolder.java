/*
 * Supplies a URL through a single getter, getSafeUrl.
 */
package com.bytedance.ies.web.jsbridge2;

public interface SafeUrlHolder {
    String getSafeUrl();
}
