package com.ss.android.ugc.aweme.account.service.default_;

import com.ss.android.ugc.aweme.lego.LegoRequest;

import kotlin.Metadata;

/**
 * Does-nothing request returned so callers never need a null check.
 */
@Metadata
public final class DefaultAccountLegoTaskService$getRequestPassportFeedDialogInfoTask$1 implements LegoRequest {
    DefaultAccountLegoTaskService$getRequestPassportFeedDialogInfoTask$1() {
    }
}
