/*
 * Callback handed a Cert together with the BPEAException that was raised for it.
 */
package com.bytedance.ies.ezpermission.core;

import com.bytedance.bpea.basics.BPEAException;
import com.bytedance.bpea.basics.Cert;

import kotlin.Metadata;

/**
 * 权限证书错误回调
 */
@Metadata
public interface CertErrorCallback {

    void onCertError(Cert cert, BPEAException exception);
}
