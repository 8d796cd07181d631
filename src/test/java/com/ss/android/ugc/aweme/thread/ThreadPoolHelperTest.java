/*
 * Checks ThreadPoolHelper's executor rules. A SERIAL pool built from ThreadPoolOptions runs 20
 * tasks in submit order on one thread whose name starts with the given name. The IO, DEFAULT and
 * BACKGROUND types are refused by createExecutor with IllegalArgumentException, and the shared IO
 * and serial getters return the same executor on every call.
 */
package com.ss.android.ugc.aweme.thread;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ThreadPoolHelperTest {

    /** The lego scheduler's request pool: a named serial pool runs tasks one by one, in order. */
    @Test
    public void serialPoolRunsTasksInSubmitOrder() throws Exception {
        ExecutorService serial = ThreadPoolHelper.createExecutor(
                ThreadPoolOptions.newBuilder(ThreadPoolType.SERIAL).name("LegoExecutor_executorRequest").build());
        // Tasks write from the pool thread while the test reads later, so both lists are
        // CopyOnWriteArrayList.
        List<Integer> order = new CopyOnWriteArrayList<>();
        List<String> threads = new CopyOnWriteArrayList<>();
        for (int i = 0; i < 20; i++) {
            final int n = i;
            serial.execute(() -> {
                order.add(n);
                threads.add(Thread.currentThread().getName());
            });
        }
        // shutdown() lets queued tasks finish; the wait below gives them up to five seconds before
        // the lists are read.
        serial.shutdown();
        serial.awaitTermination(5, TimeUnit.SECONDS);
        for (int i = 0; i < 20; i++) {
            assertEquals(i, (int) order.get(i));
        }
        // Exactly one distinct thread name means every task ran on the same thread.
        assertEquals(1, threads.stream().distinct().count());
        assertEquals(true, threads.get(0).startsWith("LegoExecutor_executorRequest"));
    }

    @Test
    public void sharedPoolTypesAreRefusedAndSharedPoolsAreKept() {
        // These types name shared pools, so createExecutor must refuse to build a new one for each
        // of them.
        for (ThreadPoolType shared : new ThreadPoolType[]{ThreadPoolType.IO, ThreadPoolType.DEFAULT, ThreadPoolType.BACKGROUND}) {
            assertThrows(IllegalArgumentException.class,
                    () -> ThreadPoolHelper.createExecutor(ThreadPoolOptions.newBuilder(shared).build()));
        }
        // Each getter returns the same executor on every call instead of making a new one.
        assertSame(ThreadPoolHelper.getIOExecutor(), ThreadPoolHelper.getIOExecutor());
        assertSame(ThreadPoolHelper.getSerialExecutor(), ThreadPoolHelper.getSerialExecutor());
    }
}
