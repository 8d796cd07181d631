/*
 * Callback that receives one effect-id key and value pair per call.
 */
package com.ss.android.ugc.aweme.services.performance;

public interface ICrashEffectIdInfoListener {

    void setEffectIdInfo(String pairKey, String pairVal);
}
