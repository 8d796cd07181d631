/*
 * Covers the static RunnableDiskCache and the LruDiskCache under it. One test parks a serializable
 * task under a key, reads it back and runs it, then shows that missing keys and a deleted cache
 * both read as null. The other drives LruDiskCache directly through its Editor to show size-based
 * eviction and a refused empty commit. The cache is a static field that each test sets and
 * tearDown clears, so tests must not assume it starts out set.
 */
package com.ss.android.ugc.aweme.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.ss.android.ugc.aweme.utils.LruDiskCache;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.nio.file.Files;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class RunnableDiskCacheTest {
    /**
     * Shared record of task runs, appended by Task.run; nothing clears it, so the equality check
     * below holds only if no other run in this JVM appended first.
     */
    static final StringBuilder RAN = new StringBuilder();

    /**
     * Implements Serializable as well as Runnable so an instance can be written out by the disk
     * cache and read back as a runnable task.
     */
    static final class Task implements Runnable, Serializable {
        final String name;

        Task(String name) {
            this.name = name;
        }

        @Override
        public void run() {
            RAN.append(name);
        }
    }

    @After
    public void tearDown() {
        // Drops the static cache so a later test does not read entries from this test's temporary
        // directory.
        RunnableDiskCache.cache = null;
    }

    /** A task the monitor parks on disk comes back and runs. */
    @Test
    public void parkedTaskComesBack() throws IOException {
        File dir = Files.createTempDirectory("runnableCache").toFile();
        // The last argument is the size cap of 1 << 20, which is 1,048,576 bytes, far more than
        // one small task needs.
        RunnableDiskCache.cache = LruDiskCache.open(dir, 1, 1, 1 << 20);
        RunnableDiskCache.put("7", new Task("report"));
        RunnableDiskCache.get("7").run();
        assertEquals("report", RAN.toString());
        // A key never stored reads as no task.
        assertNull(RunnableDiskCache.get("8"));
        // After delete() the cache no longer returns the entry stored under "7".
        RunnableDiskCache.cache.delete();
        assertNull(RunnableDiskCache.get("7"));
    }

    /** Past maxSize the entry used least recently goes; an edit with nothing written does not commit. */
    @Test
    public void cacheEvictsOldestAndRejectsEmptyEdit() throws Exception {
        File dir = Files.createTempDirectory("lru").toFile();
        // The size cap is 10 bytes, so two 6-byte entries (12 bytes) cannot both stay.
        LruDiskCache cache = LruDiskCache.open(dir, 1, 1, 10);
        write(cache, "a", 6);
        // Backdating the file a.0 by a minute makes entry "a" the least recently used, so when "b"
        // brings the total to 12 bytes, "a" is evicted.
        new File(dir, "a.0").setLastModified(System.currentTimeMillis() - 60_000);
        write(cache, "b", 6);
        assertNull(cache.get("a"));
        assertNotNull(cache.get("b"));
        try {
            // An editor with no output stream ever opened has nothing to commit, so commit() must
            // throw IOException and store no entry for "c".
            cache.edit("c").commit();
            fail();
        } catch (IOException expected) {
        }
        assertNull(cache.get("c"));
    }

    /**
     * Opens an editor for the key, writes size zero bytes to value index 0 and commits.
     */
    private static void write(LruDiskCache cache, String key, int size) throws IOException {
        LruDiskCache.Editor editor = cache.edit(key);
        editor.newOutputStream(0).write(new byte[size]);
        editor.commit();
    }
}
