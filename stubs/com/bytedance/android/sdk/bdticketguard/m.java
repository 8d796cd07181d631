// Stand-in for the absent ticket-guard SDK's obfuscated guard type (com.bytedance.android.sdk.bdticketguard.m).
package com.bytedance.android.sdk.bdticketguard;

public interface m {
}
