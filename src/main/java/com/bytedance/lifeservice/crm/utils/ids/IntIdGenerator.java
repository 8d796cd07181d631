/*
 * Hands out process-wide int ids from one static AtomicInteger shared through the singleton
 * instance, so the first value returned is 1.
 */
package com.bytedance.lifeservice.crm.utils.ids;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Metadata;

/**
 * 自增int id 生成器。
 */
@Metadata
public final class IntIdGenerator {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final IntIdGenerator instance = new IntIdGenerator();

    private static final AtomicInteger counter = new AtomicInteger();

    private IntIdGenerator() {
    }

    /**
     * When PatchProxy does not supply a result, incrementAndGet gives concurrent callers distinct
     * values; after Integer.MAX_VALUE the counter wraps to negative numbers.
     */
    public final int next() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8350);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return counter.incrementAndGet();
    }
}
