/*
 * Empty marker interface; implementers gain no methods or behavior from it.
 */
package com.ss.android.bytedcert.callback;

public interface CertTagMarker {
}
