/*
 * Receives either a String result through onSuccess or a Throwable through onError.
 */
package com.bytedance.lifeservice.crm.model;

import kotlin.Metadata;

@Metadata
public interface StringErrorCallback {
    void onError(Throwable throwable);

    void onSuccess(String result);
}
