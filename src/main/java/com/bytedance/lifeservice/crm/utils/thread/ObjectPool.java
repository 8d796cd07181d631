/*
 * Reuses objects up to maxSize: acquire hands back a pooled object after passing it through reset,
 * or makes a new one with create, and release puts an object back only while the pool has room.
 */
package com.bytedance.lifeservice.crm.utils.thread;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.util.LinkedList;
import java.util.Queue;

import kotlin.Metadata;

@Metadata
public abstract class ObjectPool<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int maxSize;
    private final Queue<T> pool;

    public abstract T create();

    public final T acquire() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8613);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        T t = null;
        // An empty pool always falls through to create, so acquire never returns a pooled null.
        if (this.pool.size() == 0) {
            t = create();
        } else {
            try {
                // If reset throws, the polled object is dropped and a fresh one from create is
                // returned instead.
                t = (T) reset(this.pool.poll());
            } catch (Exception e) {
                t = create();
            }
        }
        return t;
    }

    public abstract T reset(T obj);

    public final void release(T obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 8614).isSupported) {
            return;
        }
        // Nulls are ignored, and once maxSize objects are held further releases are discarded;
        // with maxSize 0 nothing is ever kept.
        if (obj != null && this.pool.size() < this.maxSize) {
            this.pool.offer(obj);
        }
    }

    public ObjectPool(int maxSize) {
        this.maxSize = maxSize;
        this.pool = new LinkedList();
    }
}
