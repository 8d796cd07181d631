/*
 * Host allow-list plus an on/off switch for an auth policy.
 */
package com.bytedance.sdk.xbridge.cn.auth;

import java.util.List;

@kotlin.Metadata
public interface AuthPolicy {

    List<String> getAllowedHosts();

    boolean isEnabled();
}
