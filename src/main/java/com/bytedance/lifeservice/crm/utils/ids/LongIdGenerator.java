/*
 * Hands out process-wide long ids from one static AtomicLong shared through the singleton
 * instance, so the first value returned is 1.
 */
package com.bytedance.lifeservice.crm.utils.ids;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.util.concurrent.atomic.AtomicLong;

import kotlin.Metadata;

/**
 * 自增long id 生成器。
 */
@Metadata
public final class LongIdGenerator {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final LongIdGenerator instance = new LongIdGenerator();

    private static final AtomicLong counter = new AtomicLong();

    private LongIdGenerator() {
    }

    /**
     * When PatchProxy does not supply a result, incrementAndGet is atomic, so threads calling at
     * the same time each get a different value.
     */
    public final long next() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8351);
        if (result.isSupported) {
            return (Long) result.result;
        }
        return counter.incrementAndGet();
    }
}
