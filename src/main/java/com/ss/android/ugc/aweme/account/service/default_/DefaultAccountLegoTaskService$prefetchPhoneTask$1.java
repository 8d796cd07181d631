package com.ss.android.ugc.aweme.account.service.default_;

import com.ss.android.ugc.aweme.lego.LegoTask;

import kotlin.Metadata;

/**
 * Does-nothing task returned by prefetchPhoneTask; it fetches nothing.
 */
@Metadata
public final class DefaultAccountLegoTaskService$prefetchPhoneTask$1 implements LegoTask {
    DefaultAccountLegoTaskService$prefetchPhoneTask$1() {
    }
}
