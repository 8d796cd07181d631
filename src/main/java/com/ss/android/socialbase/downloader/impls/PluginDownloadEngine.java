/*
 * Schedules plugin downloads so that the running queue never holds more entries than a configured
 * pool size, with a waiting queue for the rest, both ordered by enqueue type and a sequence
 * counter. download posts each request to a single-thread executor, and every queue and future-map
 * change happens on that thread, so the plain PriorityQueues and HashMap need no locks. When all
 * slots are taken, a non-normal request pauses the head of the running queue and moves it to
 * waiting. When the plugin pool finishes a Future, afterExecute posts a lookup of its download id,
 * and tryDownloadNext then starts the next waiting entry.
 */
package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.constants.EnqueueType;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.logger.Logger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;
import com.ss.android.socialbase.downloader.thread.DefaultThreadFactory;

import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class PluginDownloadEngine {
    /**
     * Created lazily by getInstance; volatile so the double-checked lock there publishes a fully
     * built engine.
     */
    private static volatile PluginDownloadEngine mInstance;

    /**
     * Entries whose download was started, never more than mPluginPoolSize; its head is the entry
     * paused when a non-normal request needs a slot.
     */
    private Queue<PluginInfo> mDownloadingPluginQueue;
    /**
     * Entries held back until a slot frees; tryDownloadNext polls its head as the next to start.
     */
    private Queue<PluginInfo> mWaitingPluginQueue;

    private ThreadPoolExecutor mPluginExecutor;
    /**
     * The one thread that owns both queues, mFutureTaskRecords and mIndex.
     */
    private ThreadPoolExecutor mSingleOPExecutor;

    /**
     * Sequence counter; each new or promoted entry takes the next value, which breaks ties within
     * one enqueue type.
     */
    private AtomicInteger mIndex;

    private AbsDownloadEngine mDownloadEngine;

    /**
     * Download id to the Future from doDownload; only the afterExecute path removes an id, so a
     * paused entry keeps its record while it waits, and that record blocks starting it a second
     * time.
     */
    private Map<Integer, Future> mFutureTaskRecords;

    /**
     * Field initializers run before the constructor body, so this value is set when the plugin
     * pool is built with it.
     */
    private int mPluginPoolSize = getPluginThreadPoolSize();

    /**
     * Matches PriorityQueue's own default initial capacity; both queues use it.
     */
    private final static int DEFAULT_INITIAL_CAPACITY = 11;

    private static final String TAG = "PluginDownloadEngine";

    /**
     * Log scene for tryDownloadNext, which has only a download id and no DownloadInfo to key debug
     * logging on.
     */
    private static final String MONITOR_SCENE = "morpheus_plugin_download";

    private PluginDownloadEngine() {
        // Fixed-size pool: core and max both equal mPluginPoolSize and the queue is unbounded, so
        // extra work queues rather than adding threads; core threads may exit after 15 idle
        // seconds.
        mPluginExecutor = new ThreadPoolExecutor(mPluginPoolSize, mPluginPoolSize, 15L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new DefaultThreadFactory("DownloadThreadPool-plugin", true)) {
            {
                try {
                    allowCoreThreadTimeOut(true);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterExecute(Runnable r, Throwable t) {
                // Only a Future can be matched back to a download id, and the match is by
                // identity, so it hits only when the Future recorded from doDownload is the very
                // object this pool ran, as with a task handed to submit.
                if (r != null && r instanceof Future) {
                    Future future = (Future) r;
                    // The lookup is posted to the single-op thread rather than run here, keeping
                    // every access to the map and queues on one thread.
                    mSingleOPExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            for (Map.Entry<Integer, Future> entry : mFutureTaskRecords.entrySet()) {
                                if (future == entry.getValue()) {
                                    // Removing through the entry set and breaking at once stops
                                    // the loop before it would iterate over a changed HashMap.
                                    mFutureTaskRecords.entrySet().remove(entry);
                                    tryDownloadNext(entry.getKey());
                                    break;
                                }
                            }
                        }
                    });
                } else {
                    Logger.globalError(TAG, "afterExecute", "Runnable:" + r + " Error:" + t);
                }
            }
        };

        // One thread with an unbounded queue, so download requests and completion handling run one
        // at a time in the order posted.
        mSingleOPExecutor = new ThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new DefaultThreadFactory("DownloadThreadPool-plugin-single", true)) {
            {
                try {
                    allowCoreThreadTimeOut(true);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        };

        mDownloadEngine = DownloadComponentManager.getDownloadEngine();

        mDownloadingPluginQueue = new PriorityQueue<>(DEFAULT_INITIAL_CAPACITY, new Comparator<PluginInfo>() {
            @Override
            public int compare(PluginInfo o1, PluginInfo o2) {
                // Ascending by compareImpl: the head has the lowest type ordinal and, within a
                // type, is the newest normal entry or the oldest entry of another type. Example:
                // normal entries with index 3 and 5 put 5 at the head, so 5 is paused first.
                return compareImpl(o1, o2);
            }
        });

        // The waiting queue is ordered the opposite way of the downloading queue
        mWaitingPluginQueue = new PriorityQueue<>(DEFAULT_INITIAL_CAPACITY, new Comparator<PluginInfo>() {
            @Override
            public int compare(PluginInfo o1, PluginInfo o2) {
                // Because of the reversal the head has the highest type ordinal and, within a
                // type, is the oldest normal entry or the newest entry of another type. Example:
                // normal entries with index 3 and 5 start 3 first.
                return compareImpl(o2, o1);
            }
        });

        mIndex = new AtomicInteger();
        mFutureTaskRecords = new HashMap<>();
    }

    public static PluginDownloadEngine getInstance() {
        if (mInstance == null) {
            synchronized (PluginDownloadEngine.class) {
                if (mInstance == null) {
                    mInstance = new PluginDownloadEngine();
                }
            }
        }
        return mInstance;
    }

    /**
     * Orders by type ordinal first; within one type, normal entries sort by descending index and
     * every other type by ascending index.
     */
    private int compareImpl(PluginInfo o1, PluginInfo o2) {
        if (Integer.compare(o1.mType, o2.mType) != 0) {
            return Integer.compare(o1.mType, o2.mType);
        }

        if (o1.mType == EnqueueType.NEW_ENQUEUE_NORMAL.ordinal()) {
            return Integer.compare(o2.mIndex, o1.mIndex);
        } else {
            return Integer.compare(o1.mIndex, o2.mIndex);
        }
    }

    /**
     * Returns at once; the task is classified later on the single-op thread, and when its debug
     * scene is on, both queues are logged before and after downloadImpl.
     */
    public void download(final DownloadTask downloadTask) {
        mSingleOPExecutor.execute(new Runnable() {
            @Override
            public void run() {
                DownloadInfo downloadInfo = downloadTask.getDownloadInfo();
                int mId = downloadTask.getDownloadId();
                int mType = downloadTask.getDownloadInfo().getEnqueueType().ordinal();

                if (Logger.debugScene(downloadInfo)) {
                    Logger.taskDebug(TAG, downloadInfo, "download", "Run type:" + mType);
                    Logger.taskDebug(TAG, downloadInfo, "download", "Before DownloadingPluginQueueSize:" + mDownloadingPluginQueue.size() + " WaitingPluginQueueSize:" + mWaitingPluginQueue.size());
                    for (PluginInfo pluginInfo : mDownloadingPluginQueue) {
                        Logger.taskDebug(TAG, downloadInfo, "download", "Before DownloadingPlugin:" + pluginInfo);
                    }
                    for (PluginInfo pluginInfo : mWaitingPluginQueue) {
                        Logger.taskDebug(TAG, downloadInfo, "download", "Before WaitingPlugin:" + pluginInfo);
                    }
                }
                downloadImpl(mId, mType, downloadTask, downloadInfo);
                if (Logger.debugScene(downloadInfo)) {
                    Logger.taskDebug(TAG, downloadInfo, "download", "After DownloadingPluginQueueSize:" + mDownloadingPluginQueue.size() + " WaitingPluginQueueSize:" + mWaitingPluginQueue.size());
                    for (PluginInfo pluginInfo : mDownloadingPluginQueue) {
                        Logger.taskDebug(TAG, downloadInfo, "download", "After DownloadingPlugin:" + pluginInfo);
                    }
                    for (PluginInfo pluginInfo : mWaitingPluginQueue) {
                        Logger.taskDebug(TAG, downloadInfo, "download", "After WaitingPlugin:" + pluginInfo);
                    }
                }
            }
        });
    }

    /**
     * The pool whose afterExecute feeds completed Futures back into tryDownloadNext.
     */
    public ExecutorService getPluginExecutor() {
        return mPluginExecutor;
    }

    /**
     * Runs only on the single-op thread. An id already running is at most reordered; otherwise the
     * request starts at once when a slot is free and nothing waits, or joins or updates the
     * waiting queue, or, when every slot is taken and the request is not normal, displaces the
     * running head.
     */
    private void downloadImpl(int mId, int mType, DownloadTask mDownloadTask, DownloadInfo downloadInfo) {
        PluginInfo downloadPlugin = findPlugin(mDownloadingPluginQueue, mId);
        if (downloadPlugin != null) {
            // An immediate request for a running entry upgrades a normal entry to the new type but
            // keeps its index; an entry of another type instead gets a fresh index. Either way no
            // new download starts.
            if (mType == EnqueueType.NEW_ENQUEUE_IMMEDIATE.ordinal()) {
                if (downloadPlugin.mType == EnqueueType.NEW_ENQUEUE_NORMAL.ordinal()) {
                    downloadPlugin.mType = mType;
                } else {
                    downloadPlugin.mIndex = mIndex.incrementAndGet();
                }
                // PriorityQueue does not re-sort when fields change, so the entry is removed and
                // re-added; remove matches by mId through PluginInfo.equals.
                mDownloadingPluginQueue.remove(downloadPlugin);
                mDownloadingPluginQueue.add(downloadPlugin);
                if (Logger.debugScene(downloadInfo))
                    Logger.taskDebug(TAG, downloadInfo, "getPluginState", "In DownloadingQueue reorder");
            }
            return;
        }
        PluginInfo waitingPlugin = findPlugin(mWaitingPluginQueue, mId);
        if (mDownloadingPluginQueue.size() < mPluginPoolSize) {
            // Even with a free slot, a request waits if others already wait, so it cannot jump
            // ahead of them, or if its id still has a recorded Future, so the same task is not
            // started twice.
            if (!mWaitingPluginQueue.isEmpty() || mFutureTaskRecords.containsKey(mDownloadTask.getDownloadId())) {
                if (waitingPlugin != null) {
                    if (mType == EnqueueType.NEW_ENQUEUE_IMMEDIATE.ordinal()) {
                        if (waitingPlugin.mType == EnqueueType.NEW_ENQUEUE_NORMAL.ordinal()) {
                            waitingPlugin.mType = mType;
                        } else {
                            waitingPlugin.mIndex = mIndex.incrementAndGet();
                        }
                        mWaitingPluginQueue.remove(waitingPlugin);
                        mWaitingPluginQueue.add(waitingPlugin);
                        if (Logger.debugScene(downloadInfo))
                            Logger.taskDebug(TAG, downloadInfo, "getPluginState", "Update Waiting Queue");
                    } else {
                        if (Logger.debugScene(downloadInfo))
                            Logger.taskDebug(TAG, downloadInfo, "getPluginState", "In Waiting Queue");
                    }
                } else {
                    PluginInfo pluginInfo = new PluginInfo();
                    pluginInfo.mId = mId;
                    pluginInfo.mType = mType;
                    pluginInfo.mIndex = mIndex.incrementAndGet();
                    pluginInfo.mDownloadTask = mDownloadTask;
                    mWaitingPluginQueue.add(pluginInfo);
                }
            } else {
                PluginInfo pluginInfo = new PluginInfo();
                pluginInfo.mId = mId;
                pluginInfo.mType = mType;
                pluginInfo.mIndex = mIndex.incrementAndGet();
                pluginInfo.mDownloadTask = mDownloadTask;
                mDownloadingPluginQueue.add(pluginInfo);
                if (Logger.debugScene(downloadInfo))
                    Logger.taskDebug(TAG, downloadInfo, "getPluginState", "New doDownload");
                // The running queue keeps only entries that got a Future; a null result drops the
                // entry so it does not hold a slot.
                Future future = mDownloadEngine.doDownload(mDownloadTask);
                if (future != null) {
                    mFutureTaskRecords.put(mDownloadTask.getDownloadId(), future);
                } else {
                    mDownloadingPluginQueue.remove(pluginInfo);
                }
            }
        } else {
            if (waitingPlugin != null) {
                if (mType == EnqueueType.NEW_ENQUEUE_NORMAL.ordinal()) {
                    if (Logger.debugScene(downloadInfo))
                        Logger.taskDebug(TAG, downloadInfo, "getPluginState", "In WaitingQueue wait");
                } else {
                    // A non-normal request for a waiting entry takes the request's type and a
                    // fresh index, is repositioned, and then room is made by pausing the running
                    // head.
                    waitingPlugin.mType = mType;
                    waitingPlugin.mIndex = mIndex.incrementAndGet();
                    mWaitingPluginQueue.remove(waitingPlugin);
                    mWaitingPluginQueue.add(waitingPlugin);

                    // The running queue is full and mPluginPoolSize is at least 1, so poll returns
                    // an entry; it keeps its Future record while waiting, so it is not restarted
                    // before afterExecute reports that Future done.
                    PluginInfo pausePlugin = mDownloadingPluginQueue.poll();
                    mWaitingPluginQueue.add(pausePlugin);
                    if (Logger.debugScene(downloadInfo))
                        Logger.taskDebug(TAG, downloadInfo, "getPluginState", "Pause:" + pausePlugin.mId + " Move WaitingQueue");
                    mDownloadEngine.doPause(pausePlugin.mDownloadTask.getDownloadId());
                }
            } else {
                PluginInfo pluginInfo = new PluginInfo();
                pluginInfo.mId = mId;
                pluginInfo.mType = mType;
                pluginInfo.mIndex = mIndex.incrementAndGet();
                pluginInfo.mDownloadTask = mDownloadTask;
                if (mType == EnqueueType.NEW_ENQUEUE_NORMAL.ordinal()) {
                    if (Logger.debugScene(downloadInfo))
                        Logger.taskDebug(TAG, downloadInfo, "getPluginState", "Add WaitingQueue");
                    mWaitingPluginQueue.add(pluginInfo);
                } else {
                    // Both the paused entry and the new one wait; the new one starts only when a
                    // later completion runs tryDownloadNext and it is then the waiting head.
                    PluginInfo pausePlugin = mDownloadingPluginQueue.poll();
                    mWaitingPluginQueue.add(pausePlugin);
                    mWaitingPluginQueue.add(pluginInfo);
                    if (Logger.debugScene(downloadInfo))
                        Logger.taskDebug(TAG, downloadInfo, "getPluginState", "Pause:" + pausePlugin.mId + " Add WaitingQueue");
                    mDownloadEngine.doPause(pausePlugin.mDownloadTask.getDownloadId());
                }
            }
        }
    }

    /**
     * Linear scan by id; returns the first match or null.
     */
    private PluginInfo findPlugin(Collection<PluginInfo> collection, int mId) {
        for (PluginInfo pluginInfo : collection) {
            if (pluginInfo.mId == mId) {
                return pluginInfo;
            }
        }
        return null;
    }

    private void tryDownloadNext(int downloadId) {
        // A probe holding only mId suffices because PluginInfo equality uses mId alone; if a pause
        // already moved this id to waiting, nothing is removed.
        PluginInfo pluginInfo = new PluginInfo();
        pluginInfo.mId = downloadId;
        mDownloadingPluginQueue.remove(pluginInfo);
        // Nothing starts unless a slot is free after the removal.
        if (mDownloadingPluginQueue.size() >= mPluginPoolSize) {
            if (Logger.debugScene(MONITOR_SCENE))
                Logger.taskDebug(TAG, downloadId, MONITOR_SCENE, "tryDownloadNext", "DownloadingPluginQueue full", false);
            return;
        }
        PluginInfo waitingPlugin = mWaitingPluginQueue.poll();
        if (Logger.debugScene(MONITOR_SCENE))
            Logger.taskDebug(TAG, downloadId, MONITOR_SCENE, "tryDownloadNext", "Remove " + downloadId + " Try doDownload:" + waitingPlugin, false);
        if (waitingPlugin == null) {
            return;
        }
        // The polled head goes back if its old Future is still recorded, as for a paused entry
        // that has not finished; the free slot then stays empty until another completion arrives.
        if (mFutureTaskRecords.containsKey(waitingPlugin.mId)) {
            mWaitingPluginQueue.add(waitingPlugin);
            if (Logger.debugScene(MONITOR_SCENE))
                Logger.taskDebug(TAG, downloadId, MONITOR_SCENE, "tryDownloadNext", "Task is running", false);
            return;
        }
        mDownloadingPluginQueue.add(waitingPlugin);
        Future future = mDownloadEngine.doDownload(waitingPlugin.mDownloadTask);
        if (future != null) {
            mFutureTaskRecords.put(waitingPlugin.mDownloadTask.getDownloadId(), future);
        } else {
            // A null Future leaves the slot free; recursing with this id drops it from the running
            // queue and tries the next waiting entry, and each round polls one entry from waiting,
            // so the recursion ends.
            tryDownloadNext(waitingPlugin.mId);
        }
    }

    private int getPluginThreadPoolSize() {
        // Missing settings fall back to 2, and zero or negative values are replaced by 2, so 4
        // gives 4 and -1 gives 2; the pool size is therefore at least 1.
        int size = DownloadSetting.getGlobalSettings().optInt("plugin_thread_pool_size", 2);
        if (size <= 0) {
            size = 2;
        }
        return size;
    }

    /**
     * Scheduling record for one download; equals and hashCode use only mId, so queue removal and
     * lookups match by id whatever the type and index.
     */
    private class PluginInfo {
        /**
         * EnqueueType ordinal, compared first by compareImpl.
         */
        int mType;
        /**
         * Value taken from mIndex at creation or at the last promotion.
         */
        int mIndex;
        int mId;
        DownloadTask mDownloadTask;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            PluginInfo that = (PluginInfo) o;
            return mId == that.mId;
        }

        @Override
        public int hashCode() {
            return Objects.hash(mId);
        }

        @Override
        public String toString() {
            return "PluginInfo{" +
                    "type=" + mType +
                    ", index=" + mIndex +
                    ", id=" + mId +
                    '}';
        }
    }

    /**
     * True only when the global enable_plugin_download_opt setting is positive and the task's
     * enqueue type is normal or immediate; every other type returns false.
     */
    public static boolean isEnabledDownloadPluginOpt(DownloadInfo info) {
        int enable = DownloadSetting.getGlobalSettings().optInt("enable_plugin_download_opt");

        if (enable <= 0) {
            return false;
        }

        if (info.getEnqueueType() == EnqueueType.NEW_ENQUEUE_NORMAL || info.getEnqueueType() == EnqueueType.NEW_ENQUEUE_IMMEDIATE) {
            return true;
        } else {
            return false;
        }
    }
}
