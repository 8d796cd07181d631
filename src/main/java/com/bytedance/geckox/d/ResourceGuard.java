/*
 * A shared-or-exclusive gate. Callers take a shared reference with tryAcquire or acquireWithRetry
 * and return it with release. tryEnterExclusive succeeds only while no shared reference and no
 * exclusive holder exist, and exitExclusive clears that mode. Every change to refCount and
 * exclusive happens under the one ReentrantLock, so the two fields are always checked and updated
 * together.
 */
package com.bytedance.geckox.d;

import java.util.concurrent.locks.ReentrantLock;

import kotlin.Metadata;

/**
 * 资源管理保护类
 */
@Metadata
public final class ResourceGuard {
    private volatile int refCount;
    private volatile boolean exclusive;
    private final ReentrantLock lock = new ReentrantLock();

    // Retries for up to 50ms in 10ms steps while another holder is in exclusive mode
    public final boolean acquireWithRetry() throws Exception {
        // The lock is released before each sleep so an exclusive holder can call exitExclusive
        // meanwhile. At most five attempts are made, at waited = 0, 10, 20, 30 and 40, before
        // giving up after about 50ms.
        int waited = 0;
        while (waited < 50) {
            lock.lock();
            if (!this.exclusive) {
                this.refCount++;
                lock.unlock();
                return true;
            }
            lock.unlock();
            waited += 10;
            Thread.sleep(10);
        }
        return false;
    }

    public final boolean tryAcquire() throws Exception {
        try {
            lock.lock();
            if (this.exclusive) {
                return false;
            }
            this.refCount++;
            return true;
        } finally {
            lock.unlock();
        }
    }

    public final void release() throws Exception {
        try {
            lock.lock();
            // A release with no outstanding reference is ignored, so the count never goes below
            // zero.
            if (this.refCount == 0) {
                return;
            }
            this.refCount--;
        } finally {
            lock.unlock();
        }
    }

    // Exclusive mode is only granted when no shared holder is active
    public final boolean tryEnterExclusive() throws Exception {
        try {
            lock.lock();
            // Refused both when shared holders are active and when exclusive mode is already
            // taken, so at most one exclusive holder exists at a time.
            if (this.refCount > 0 || this.exclusive) {
                return false;
            }
            this.exclusive = true;
            return true;
        } finally {
            lock.unlock();
        }
    }

    public final void exitExclusive() throws Exception {
        try {
            lock.lock();
            this.exclusive = false;
        } finally {
            lock.unlock();
        }
    }

}
