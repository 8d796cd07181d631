/*
 * Uploads sync state on app startup, login and return to the foreground, all through one Handler.
 * That Handler's message queue both delays events and serves as a set of flags. A lifecycle
 * ON_START posts a debounced message, and handleMessage turns each message into a call to
 * uploadStartupEvent. uploadStartupEvent reads the stored device and user sync cursors and passes
 * them to syncDispatcher. After a startup or foreground upload, a delayed message stops further
 * lifecycle events from uploading for 2000 ms; login uploads skip this check.
 */
package com.bytedance.sync;

import android.os.Handler;
import android.os.Message;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.bytedance.sync.log.SyncLogger;
import com.bytedance.sync.model.SyncInfo;
import com.bytedance.sync.persistence.SyncDao;
import com.bytedance.sync.protocal.AppEventType;
import com.bytedance.sync.protocal.Bucket;
import com.bytedance.sync.protocal.SyncDispatcher;
import com.bytedance.sync.state.SyncStateHolder;
import com.bytedance.sync.state.SyncStateHolder.SyncState;
import com.ss.android.ug.bus.ServiceManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LifeCycleUploader implements Handler.Callback, LifecycleObserver {

    /**
     * Pending messages on this handler act as shared state: a queued 1001 suppresses foreground
     * posts, and a queued 1004 suppresses handling of every message except 1005.
     */
    private HandlerHolder<Handler> handlerHolder;
    private SyncDispatcher syncDispatcher;
    private SyncStateHolder stateProvider;

    @Override
    public boolean handleMessage(Message msg) {
        if (msg == null) {
            return false;
        }

        // Login is checked before the block test, so it uploads even inside the 2000 ms window.
        // Every branch returns false, so the Handler's own handleMessage still runs.
        if (msg.what == 1005) { // login
            uploadStartupEvent(stateProvider.getState(), AppEventType.Login);
            return false;
        }

        // Example: a startup handled at t=0 queues 1004 for t=2000. An ON_START at t=100 posts
        // 1003 for t=600, which reaches this check while 1004 is still pending and is dropped.
        if (handlerHolder.get().hasMessages(1004)) {
            SyncLogger.log("find block event,ignore event " + msg.what);
            return false;
        }

        // By the time the block message runs it has left the queue, so the check above is false
        // for it unless another 1004 was queued.
        if (msg.what == 1004) {
            SyncLogger.log("finish block life cycle event");
            return false;
        }

        if (msg.what == 1001) {
            SyncState state = (SyncState) msg.obj;
            // The startup message carries its state in obj; without one, nothing is uploaded and
            // no block starts.
            if (state == null) {
                return false;
            }

            uploadStartupEvent(state, AppEventType.Startup);
            scheduleBlockEvent();
            return false;
        }

        if (msg.what == 1003) {
            uploadStartupEvent(stateProvider.getState(), AppEventType.Switch2Foreground);
            scheduleBlockEvent();
        }

        return false;
    }

    private void scheduleBlockEvent() {
        // life cycle events are ignored while this message is pending
        Message message = handlerHolder.get().obtainMessage(1004);
        // Each call queues a new 1004 without removing older ones, so the block lasts until the
        // last of them fires.
        handlerHolder.get().sendMessageDelayed(message, 2000);
        SyncLogger.log("start send startup event and start to block life cycle event");
    }

    private void uploadStartupEvent(SyncState syncState, AppEventType eventType) {
        SyncDao syncDao = ServiceManager.get(SyncDao.class);
        Collection<SyncInfo> infos = null;
        try {
            infos = syncDao.queryCurrentSyncIdAndCursor(syncState.deviceId, syncState.userId);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().report(e, "execute sql failed when queryCurrentSyncIdAndCursor.");
            return;
        }

        List<SyncInfo> startupSyncInfos = new ArrayList<>();
        // The dispatched list always holds two entries: the device bucket first, then the user
        // bucket.
        startupSyncInfos.add(findBucketInfo(infos, Bucket.Device));
        startupSyncInfos.add(findBucketInfo(infos, Bucket.User));

        syncDispatcher.dispatch(syncState, startupSyncInfos, eventType);
    }

    private SyncInfo findBucketInfo(Collection<SyncInfo> infos, Bucket bucket) {
        SyncInfo result = null;
        if (infos != null) {
            for (SyncInfo info : infos) {
                if (info.bucket == bucket) {
                    result = info;
                    break;
                }
            }
        }
        // A bucket with no stored row, or a null result, yields a fresh SyncInfo with only its
        // bucket set; otherwise the first matching row is used.
        if (result == null) {
            result = new SyncInfo();
            result.bucket = bucket;
        }

        return result;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void onAppForeground() {
        if (handlerHolder.get().hasMessages(1001)) { //启动还没完成
            SyncLogger.log("there is startup event in message queue,don't send AppForeground event");
            return;
        }

        // Example: ON_START at t=0 and again at t=300; the second call removes the first 1003, so
        // only one foreground upload runs, at t=800.
        handlerHolder.get().removeMessages(1003);
        Message foregroundMessage = handlerHolder.get().obtainMessage(1003);
        handlerHolder.get().sendMessageDelayed(foregroundMessage, 500); //防抖，前后台切换不频繁触发
    }
}
