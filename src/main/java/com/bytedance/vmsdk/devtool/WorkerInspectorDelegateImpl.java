/*
 * Connects one JS worker's inspector to the debug router: it builds a native inspector, hands its
 * pointer to the worker, plugs a "worker" slot once the worker loads, passes incoming CDP messages
 * to native code and sends responses back through the slot. destroy pulls the slot and frees the
 * native inspector.
 */
package com.bytedance.vmsdk.devtool;

import com.bytedance.vmsdk.worker.JsWorker;
import com.bytedance.vmsdk.worker.devtool.WorkerInspectorDelegate;
import com.zenlafen.debugrouter.DebugRouterSlot;
import com.zenlafen.debugrouter.DebugRouterSlotDelegate;

import java.util.Objects;

public class WorkerInspectorDelegateImpl implements WorkerInspectorDelegate, DebugRouterSlotDelegate {
  private String mUrl = "";
  private final Object mLock = new Object();
  private static final String TAG = "WorkerInspectorDelegateImpl";
  private int mSessionId;
  private DebugRouterSlot mDebugRouterSlot;

  private native long nativeCreateWorkerInspectorDelegate();
  private native void nativeDestroy(long nativeInspector);
  private native void nativeDispatchMessage(long nativeInspector, String message);
  private static native void nativeSetPauseAtEntry(boolean pauseAtEntry);
  private long mNativePtr;

  public WorkerInspectorDelegateImpl(JsWorker jsWorker) {
    mNativePtr = nativeCreateWorkerInspectorDelegate();
    mDebugRouterSlot = new DebugRouterSlot(this);
    mDebugRouterSlot.setType("worker");
    // The global stop-at-entry flag is pushed to native code here, before the worker receives the
    // inspector pointer.
    nativeSetPauseAtEntry(GlobalMessageHandler.getInstance().shouldStopAtEntry());
    jsWorker.initInspector(mNativePtr);
  }

  @Override
  public void onWorkerLoaded(String url) {
    mUrl = url;
    // The slot is plugged only once, so a later load updates the URL but keeps the existing
    // session.
    if (mSessionId == 0) {
      mSessionId = mDebugRouterSlot.plug();
    }
  }

  @Override
  public void destroy() {
    mDebugRouterSlot.pull();
    synchronized (mLock) {
      if (mNativePtr != 0) {
        nativeDestroy(mNativePtr);
        mNativePtr = 0;
      }
    }
  }

  @Override
  public String getTemplateUrl() {
    return mUrl;
  }

  @Override
  public void onMessage(String type, String message) {
    // Only non-null CDP messages go to native code; the lock and the zero check skip them once
    // destroy has run.
    if (Objects.equals(type, "CDP") && message != null) {
      synchronized (mLock) {
        if (mNativePtr != 0) {
          nativeDispatchMessage(mNativePtr, message);
        }
      }
    }
  }

  public void sendResponse(String msg) {
    mDebugRouterSlot.sendDataAsync("CDP", msg);
  }
}
