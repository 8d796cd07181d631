package com.ss.android.ugc.aweme.account.service.default_;

import com.ss.android.ugc.aweme.lego.LegoRequest;

import kotlin.Metadata;

/**
 * Empty request returned so callers get a non-null value with no upload behind it.
 */
@Metadata
public final class DefaultAccountLegoTaskService$getLoginHistoryStateUploadRequest$1 implements LegoRequest {
    DefaultAccountLegoTaskService$getLoginHistoryStateUploadRequest$1() {
    }
}
