/*
 * Forwards monitoring events to MonitorUtils. SLA, API error, two-argument debug, status rate and
 * duration calls go straight through on the caller's thread. The other calls wrap their
 * MonitorUtils call in a serializable task and hand it to postRunnble. While
 * MonitorCommon.getInstance() is null, postRunnble keeps tasks in CACHE_RUNNABLE_LIST, and at 200
 * it schedules a flush that moves them into RunnableDiskCache, recording their keys in KEY_LIST.
 * init starts ApmDelegate and then calls doCacheRunnable, which hands the buffered tasks and a
 * replay of the disk ones to a single-thread executor.
 */
package com.ss.android.ugc.aweme.base;

import android.content.Context;
import android.util.Log;

import com.bytedance.framwork.core.monitor.MonitorCommon;
import com.bytedance.framwork.core.monitor.MonitorUtils;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.ugc.aweme.base.utils.RunnableDiskCache;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class TerminalMonitor {
    public static final String TAG = "TerminalMonitor";
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_ERROR = 1;

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Tasks posted while no MonitorCommon instance exists; it is changed under the class lock and
     * drained either to disk or to the executor, and copy-on-write lets those drains iterate over
     * a snapshot.
     */
    private static final CopyOnWriteArrayList<Runnable> CACHE_RUNNABLE_LIST = new CopyOnWriteArrayList<>();
    /**
     * Keys under which flushed tasks were put into RunnableDiskCache, in flush order; guarded by
     * its own monitor, which both the flush and the replay task take.
     */
    private static final List<String> KEY_LIST = new ArrayList<>();
    /**
     * Once the in-memory list holds this many tasks, a flush to disk is scheduled.
     */
    private static final int PER_IN_FILE_SIZE = 200;

    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Thread newThread(Runnable runnable) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 24435);
            if (result.isSupported) {
                return (Thread) result.result;
            }
            Thread newThread = Executors.defaultThreadFactory().newThread(runnable);
            // 10 is Thread.MAX_PRIORITY, so the monitor worker runs at the highest Java thread
            // priority.
            newThread.setPriority(10);
            return newThread;
        }
    };

    /**
     * One worker and at most 128 waiting tasks; when the queue is full, submitting drops the
     * oldest waiting task to make room. Core and max size are both 1, so the 30-second keep-alive
     * never ends that worker.
     */
    protected static final ExecutorService EXECUTOR_SERVICE = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue(128), THREAD_FACTORY, new ThreadPoolExecutor.DiscardOldestPolicy());

    public static void init(Context context, com.bytedance.apm.config.ApmStartConfig.Builder apmConfigBuilder) {
        if (PatchProxy.proxy(new Object[]{context, apmConfigBuilder}, null, changeQuickRedirect, true, 24438).isSupported) {
            return;
        }
        // ApmDelegate is started before the buffered tasks are handed to the executor.
        com.bytedance.apm.ApmDelegate.getInstance().start(apmConfigBuilder.build());
        doCacheRunnable();
    }

    public static void monitorSLA(long duration, long sendTime, String url, String ip, String traceCode, int status, JSONObject extra) {
        if (PatchProxy.proxy(new Object[]{new Long(duration), new Long(sendTime), url, ip, traceCode, new Integer(status), extra}, null, changeQuickRedirect, true, 24439).isSupported) {
            return;
        }
        // Goes straight to MonitorUtils on the caller's thread and never passes through the buffer
        // that postRunnble keeps; the status rate and duration methods below behave the same way.
        MonitorUtils.monitorSLA(duration, sendTime, url, ip, traceCode, status, extra);
    }

    public static void monitorApiError(long duration, long sendTime, String url, String ip, String traceCode, int status, JSONObject extra) {
        if (PatchProxy.proxy(new Object[]{new Long(duration), new Long(sendTime), url, ip, traceCode, new Integer(status), extra}, null, changeQuickRedirect, true, 24446).isSupported) {
            return;
        }
        MonitorUtils.monitorApiError(duration, sendTime, url, ip, traceCode, status, extra);
    }

    public static void monitorDebugReal(String tag, String message) {
        if (PatchProxy.proxy(new Object[]{tag, message}, null, changeQuickRedirect, true, 24463).isSupported) {
            return;
        }
        MonitorUtils.monitorDebugReal(tag, message);
    }

    public static void monitorDebugReal(final String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 24461).isSupported) {
            return;
        }
        // The intersection cast makes the lambda itself serializable; the task captures only the
        // message and checks PatchProxy again when it runs on the worker.
        postRunnble((Runnable) (Serializable) (Runnable & Serializable) () -> {
            if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 24440).isSupported) {
                return;
            }
            MonitorUtils.monitorDebugReal(message);
        });
    }

    public static void monitorOnCount(final String type, final String key, final float value) {
        if (PatchProxy.proxy(new Object[]{type, key, new Float(value)}, null, changeQuickRedirect, true, 24444).isSupported) {
            return;
        }
        // The float is captured by value, so the task reports the value from posting time even if
        // it runs much later.
        postRunnble((Runnable) (Serializable) (Runnable & Serializable) () -> {
            if (PatchProxy.proxy(new Object[]{type, key, new Float(value)}, null, changeQuickRedirect, true, 24460).isSupported) {
                return;
            }
            MonitorUtils.monitorOnCount(type, key, value);
        });
    }

    public static void monitorOnCount(final String type, final String key) {
        if (PatchProxy.proxy(new Object[]{type, key}, null, changeQuickRedirect, true, 24464).isSupported) {
            return;
        }
        postRunnble((Runnable) (Serializable) (Runnable & Serializable) () -> {
            if (PatchProxy.proxy(new Object[]{type, key}, null, changeQuickRedirect, true, 24459).isSupported) {
                return;
            }
            MonitorUtils.monitorOnCount(type, key);
        });
    }

    /**
     * Same deferred pattern as monitorOnCount, but the task calls
     * MonitorUtils.monitorDirectOnCount.
     */
    public static void monitorDirectOnCount(final String type, final String key, final float value) {
        if (PatchProxy.proxy(new Object[]{type, key, new Float(value)}, null, changeQuickRedirect, true, 24456).isSupported) {
            return;
        }
        postRunnble((Runnable) (Serializable) (Runnable & Serializable) () -> {
            if (PatchProxy.proxy(new Object[]{type, key, new Float(value)}, null, changeQuickRedirect, true, 24449).isSupported) {
                return;
            }
            MonitorUtils.monitorDirectOnCount(type, key, value);
        });
    }

    public static void monitorDirectOnTimer(final String type, final String key, final float value) {
        if (PatchProxy.proxy(new Object[]{type, key, new Float(value)}, null, changeQuickRedirect, true, 24451).isSupported) {
            return;
        }
        postRunnble((Runnable) (Serializable) (Runnable & Serializable) () -> {
            if (PatchProxy.proxy(new Object[]{type, key, new Float(value)}, null, changeQuickRedirect, true, 24445).isSupported) {
                return;
            }
            MonitorUtils.monitorDirectOnTimer(type, key, value);
        });
    }

    public static void monitorOnTimer(final String type, final String key, final float value) {
        if (PatchProxy.proxy(new Object[]{type, key, new Float(value)}, null, changeQuickRedirect, true, 24447).isSupported) {
            return;
        }
        postRunnble((Runnable) (Serializable) (Runnable & Serializable) () -> {
            if (PatchProxy.proxy(new Object[]{type, key, new Float(value)}, null, changeQuickRedirect, true, 24458).isSupported) {
                return;
            }
            MonitorUtils.monitorOnTimer(type, key, value);
        });
    }

    public static void monitorOnStore(final String type, final String key, final float value) {
        if (PatchProxy.proxy(new Object[]{type, key, new Float(value)}, null, changeQuickRedirect, true, 24441).isSupported) {
            return;
        }
        postRunnble((Runnable) (Serializable) (Runnable & Serializable) () -> {
            if (PatchProxy.proxy(new Object[]{type, key, new Float(value)}, null, changeQuickRedirect, true, 24465).isSupported) {
                return;
            }
            MonitorUtils.monitorOnStore(type, key, value);
        });
    }

    @Deprecated
    public static void monitorCommonLog(final String type, final String service, JSONObject extra) {
        // A null extra logs the type with no JSON object, and the service name is dropped in that
        // case; this variant also has no PatchProxy check on entry.
        if (extra == null) {
            postRunnble((Runnable) (Serializable) (Runnable & Serializable) () -> {
                if (PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 24454).isSupported) {
                    return;
                }
                MonitorUtils.monitorCommonLog(type, null);
            });
            return;
        }
        // The JSON is turned into a string now, so the task carries a snapshot: changes the caller
        // makes to extra after this call do not reach the log.
        String json = extra.toString();
        postRunnble((Runnable) (Serializable) (Runnable & Serializable) () -> {
            if (PatchProxy.proxy(new Object[]{json, service, type}, null, changeQuickRedirect, true, 24452).isSupported) {
                return;
            }
            try {
                // The string is parsed into a fresh object and given a "service" key, which
                // replaces any key of that name from extra; a parse or put failure silently drops
                // the event.
                JSONObject logObject = new JSONObject(json);
                logObject.put("service", service);
                MonitorUtils.monitorCommonLog(type, logObject);
            } catch (Exception ignored) {
            }
        });
    }

    public static void monitorCommonLog(final String type, JSONObject extra) {
        if (PatchProxy.proxy(new Object[]{type, extra}, null, changeQuickRedirect, true, 24462).isSupported) {
            return;
        }
        if (extra == null) {
            postRunnble((Runnable) (Serializable) (Runnable & Serializable) () -> {
                if (PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 24453).isSupported) {
                    return;
                }
                MonitorUtils.monitorCommonLog(type, null);
            });
        } else {
            // Same snapshot as the deprecated variant, but no service key is added.
            String json = extra.toString();
            postRunnble((Runnable) (Serializable) (Runnable & Serializable) () -> {
                if (PatchProxy.proxy(new Object[]{type, json}, null, changeQuickRedirect, true, 24450).isSupported) {
                    return;
                }
                try {
                    MonitorUtils.monitorCommonLog(type, new JSONObject(json));
                } catch (Exception ignored) {
                }
            });
        }
    }

    public static void monitorStatusRate(String service, int status, JSONObject extra) {
        if (PatchProxy.proxy(new Object[]{service, new Integer(status), extra}, null, changeQuickRedirect, true, 24442).isSupported) {
            return;
        }
        MonitorUtils.monitorStatusRate(service, status, extra);
    }

    public static void monitorDuration(String service, JSONObject duration, JSONObject extra) {
        if (PatchProxy.proxy(new Object[]{service, duration, extra}, null, changeQuickRedirect, true, 24466).isSupported) {
            return;
        }
        MonitorUtils.monitorDuration(service, duration, extra);
    }

    public static void monitorStatusAndDuration(String service, int status, JSONObject duration, JSONObject extra) {
        if (PatchProxy.proxy(new Object[]{service, new Integer(status), duration, extra}, null, changeQuickRedirect, true, 24448).isSupported) {
            return;
        }
        MonitorUtils.monitorStatusAndDuration(service, status, duration, extra);
    }

    /**
     * Decides for each task whether it waits or runs: with no MonitorCommon instance it is
     * buffered, otherwise it is submitted. The synchronized method and the inner block take the
     * same class monitor, which is simply reentered.
     */
    private static synchronized void postRunnble(Runnable runnable) {
        synchronized (TerminalMonitor.class) {
            if (PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 24443).isSupported) {
                return;
            }
            if (MonitorCommon.getInstance() == null) {
                CACHE_RUNNABLE_LIST.add(runnable);
                // Too many pending tasks before the monitor is ready: move them to the disk cache
                if (CACHE_RUNNABLE_LIST.size() >= PER_IN_FILE_SIZE) {
                    EXECUTOR_SERVICE.submit(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public synchronized void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24436).isSupported) {
                                return;
                            }
                            // The flush takes the class lock first and then KEY_LIST, so no post
                            // or drain changes the memory list while it is copied.
                            synchronized (TerminalMonitor.class) {
                            synchronized (TerminalMonitor.KEY_LIST) {
                                // initCache is called on each flush, before any put.
                                RunnableDiskCache.initCache();
                                Iterator it = TerminalMonitor.CACHE_RUNNABLE_LIST.iterator();
                                while (it.hasNext()) {
                                    Runnable runnable = (Runnable) it.next();
                                    // The key is the decimal string of the task's hash code, and
                                    // the same string goes into KEY_LIST so the replay can look
                                    // the task up again.
                                    String key = String.valueOf(runnable.hashCode());
                                    RunnableDiskCache.put(key, runnable);
                                    TerminalMonitor.KEY_LIST.add(key);
                                }
                                // Clearing under the class lock right after the copy means a
                                // flushed task is not also left in memory to be submitted by
                                // doCacheRunnable.
                                TerminalMonitor.CACHE_RUNNABLE_LIST.clear();
                            }
                            }
                        }
                    });
                }
            } else {
                // Once the instance exists, tasks skip the buffer and are subject to the
                // executor's 128-task queue and its discard-oldest rule.
                EXECUTOR_SERVICE.submit(runnable);
            }
        }
    }

    /**
     * First submits the buffered in-memory tasks, then a task that replays the ones stored on
     * disk. That replay task runs them directly on the worker thread, after the tasks queued
     * before it. They do not run in the order they were first posted.
     */
    private static synchronized void doCacheRunnable() {
        synchronized (TerminalMonitor.class) {
            if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 24455).isSupported) {
                return;
            }
            if (CACHE_RUNNABLE_LIST != null) {
                // Buffered tasks are submitted in posting order, and the list is cleared only
                // after all of them have been submitted.
                Iterator it = CACHE_RUNNABLE_LIST.iterator();
                while (it.hasNext()) {
                    EXECUTOR_SERVICE.submit((Runnable) it.next());
                }
                CACHE_RUNNABLE_LIST.clear();
            }
            // Replay the tasks that were persisted to the disk cache, then drop the cache
            EXECUTOR_SERVICE.submit(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24437).isSupported) {
                        return;
                    }
                    // Only KEY_LIST is locked here, not the class, so posts from other threads are
                    // not blocked while replayed tasks run on this worker, each called directly
                    // rather than resubmitted.
                    synchronized (TerminalMonitor.KEY_LIST) {
                        // With no recorded keys, the disk cache is left untouched.
                        if (TerminalMonitor.KEY_LIST.size() != 0) {
                            Iterator it = TerminalMonitor.KEY_LIST.iterator();
                            while (it.hasNext()) {
                                RunnableDiskCache.get((String) it.next()).run();
                            }
                            // Keys are cleared before RunnableDiskCache.cache is deleted, and a
                            // failed delete is only logged under the "devuser" tag.
                            TerminalMonitor.KEY_LIST.clear();
                            try {
                                RunnableDiskCache.cache.delete();
                            } catch (Exception e) {
                                Log.e("devuser", "doCacheRunnable: delete error" + e.toString());
                            }
                        }
                    }
                }
            });
        }
    }
}
