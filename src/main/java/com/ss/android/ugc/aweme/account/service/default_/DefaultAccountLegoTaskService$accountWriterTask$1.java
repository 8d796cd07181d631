package com.ss.android.ugc.aweme.account.service.default_;

import com.ss.android.ugc.aweme.lego.LegoTask;

import kotlin.Metadata;

/**
 * Does-nothing task returned by accountWriterTask when no real writer exists.
 */
@Metadata
public final class DefaultAccountLegoTaskService$accountWriterTask$1 implements LegoTask {
    DefaultAccountLegoTaskService$accountWriterTask$1() {
    }
}
