package com.ss.android.ugc.aweme.account.service.default_;

import com.ss.android.ugc.aweme.lego.LegoRequest;

import kotlin.Metadata;

/**
 * Empty request returned by provideFetchUserInfoRequest; it issues no fetch.
 */
@Metadata
public final class DefaultAccountLegoTaskService$provideFetchUserInfoRequest$1 implements LegoRequest {
    DefaultAccountLegoTaskService$provideFetchUserInfoRequest$1() {
    }
}
