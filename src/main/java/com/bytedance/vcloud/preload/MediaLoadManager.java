/*
 * Java front for a native media preload engine that implements IMediaLoadManager. The constructor
 * loads the JNI library through PreloadJniLoader and, only if that succeeds, creates a native
 * instance whose handle is kept in mHandle. Every public method except isRunning checks that
 * handle first. With a zero handle, actions do nothing and getters return fixed fallbacks;
 * otherwise the call goes to the matching native method along with the handle. start and stop also
 * flip mDidStart, which isRunning reports without asking the native side.
 */
package com.bytedance.vcloud.preload;

import android.util.Log;

import java.util.List;

public class MediaLoadManager implements IMediaLoadManager {
    /**
     * Log level codes rising from verbose 0 to fatal 5; MEDIALOAD_LOG_LEVEL shares the value 0
     * with MEDIALOAD_LOG_VERBOSE.
     */
    public static final int MEDIALOAD_LOG_DEBUG = 1;
    public static final int MEDIALOAD_LOG_ERROR = 4;
    public static final int MEDIALOAD_LOG_FATAL = 5;
    public static final int MEDIALOAD_LOG_INFO = 2;
    public static final int MEDIALOAD_LOG_LEVEL = 0;
    public static final int MEDIALOAD_LOG_VERBOSE = 0;
    public static final int MEDIALOAD_LOG_WARN = 3;
    private static final String TAG = "MediaLoadManager";
    /**
     * Native instance handle. 0 means there is no engine, either because the library did not load
     * or because _create returned 0, and every guarded method then returns early.
     */
    private long mHandle = 0;

    /**
     * Native entry points; each takes the handle as its first argument, except _create, which
     * produces it.
     */
    private native void _addMedia(long handle, IMediaLoadMedia iMediaLoadMedia, String str);

    private native void _addPlayTask(long handle, MediaLoadTask mediaLoadTask);

    private native long _create(IMediaLoadMDL iMediaLoadMDL);

    private native void _createScene(long handle, String str);

    private native void _destroyScene(long handle, String str);

    private native int _getIntervalMS(long handle);

    private native IMediaLoadStrategy _getLoadStrategy(long handle);

    private native float _getPlayTaskProgress(long handle);

    private native int _getProbeType(long handle);

    private native IMediaLoadStateSupplier _getStateSupplier(long handle);

    private native void _loadFail(long handle, String str, int errorCode);

    private native void _loadProgress(long handle, String str, int progress);

    private native void _moveToScene(long handle, String str);

    private native List<IMediaLoadMedia> _orderMediaArray(long handle, String str);

    private native void _playSource(long handle, String str);

    private native void _playerStall(long handle);

    private native void _release(long handle);

    private native void _removeAllMedia(long handle, String str, int type);

    private native void _removeMedia(long handle, IMediaLoadMedia iMediaLoadMedia, String str);

    private native void _setIntValue(long handle, int key, int value);

    private native void _setIntervalMS(long handle, int intervalMs);

    private native void _setLoadStrategy(long handle, IMediaLoadStrategy iMediaLoadStrategy);

    private native void _setMDL(long handle, IMediaLoadMDL iMediaLoadMDL);

    private native void _setPlayTaskProgress(long handle, float progress);

    private native void _setProbeType(long handle, int probeType);

    private native void _setStateSupplier(long handle, IMediaLoadStateSupplier iMediaLoadStateSupplier);

    private native void _start(long handle);

    private native void _stop(long handle);

    private native void _stopPlayTask(long handle, MediaLoadTask mediaLoadTask);

    private native void _updatePreloadTaskMedia(long handle, String oldKey, String newKey);

    /**
     * The iMediaLoadMDL is passed only to _create and no field keeps it. If the library is not
     * loaded, the object stays inert with mHandle 0, and only an info line is logged.
     */
    public MediaLoadManager(IMediaLoadMDL iMediaLoadMDL) {
        this.mDidStart = false;
        // loadLibrary runs before isLibraryLoaded is checked, so the flag reflects this attempt or
        // an earlier successful one.
        PreloadJniLoader.loadLibrary();
        if (!PreloadJniLoader.isLibraryLoaded) {
            Log.i("MediaLoadManager", "load library fail.");
        } else {
            this.mHandle = _create(iMediaLoadMDL);
        }
    }

    @Override // com.bytedance.vcloud.preload.IMediaLoadManager
    public void addMedia(IMediaLoadMedia iMediaLoadMedia, String str) {
        // The media and the string go to native code as given; neither is checked on the Java
        // side.
        if (this.mHandle == 0) {
            return;
        }
        _addMedia(this.mHandle, iMediaLoadMedia, str);
    }

    @Override // com.bytedance.vcloud.preload.IMediaLoadManager
    public void addPlayTask(MediaLoadTask mediaLoadTask) {
        if (this.mHandle == 0) {
            return;
        }
        _addPlayTask(this.mHandle, mediaLoadTask);
    }

    @Override // com.bytedance.vcloud.preload.IMediaLoadManager
    public void createScene(String str) {
        if (this.mHandle == 0) {
            return;
        }
        _createScene(this.mHandle, str);
    }

    @Override // com.bytedance.vcloud.preload.IMediaLoadManager
    public void destroyScene(String str) {
        if (this.mHandle == 0) {
            return;
        }
        _destroyScene(this.mHandle, str);
    }

    @Override // com.bytedance.vcloud.preload.IMediaLoadManager
    public int getIntervalMS() {
        // With no engine the interval reads as 500 ms, not 0. setIntervalMS is also dropped in
        // that state, so an earlier value never shows up here.
        if (this.mHandle == 0) {
            return 500;
        }
        return _getIntervalMS(this.mHandle);
    }

    @Override // com.bytedance.vcloud.preload.IMediaLoadManager
    public IMediaLoadStrategy getLoadStrategy() {
        // Null here means there is no engine; it does not show whether a strategy was set.
        if (this.mHandle == 0) {
            return null;
        }
        return _getLoadStrategy(this.mHandle);
    }

    @Override // com.bytedance.vcloud.preload.IMediaLoadManager
    public float getPlayTaskProgress() {
        // A zero handle reports full progress 1.0f rather than 0.
        if (this.mHandle == 0) {
            return 1.0f;
        }
        return _getPlayTaskProgress(this.mHandle);
    }

    @Override // com.bytedance.vcloud.preload.IMediaLoadManager
    public int getProbeType() {
        // The fallback probe type with no engine is 0.
        if (this.mHandle == 0) {
            return 0;
        }
        return _getProbeType(this.mHandle);
    }

    @Override // com.bytedance.vcloud.preload.IMediaLoadManager
    public IMediaLoadStateSupplier getStateSupplier() {
        // Null when there is no engine, even after setStateSupplier, because that call is dropped
        // too.
        if (this.mHandle == 0) {
            return null;
        }
        return _getStateSupplier(this.mHandle);
    }

    @Override // com.bytedance.vcloud.preload.IMediaLoadManager
    public void loadFail(String str, int errorCode) {
        if (this.mHandle == 0) {
            return;
        }
        _loadFail(this.mHandle, str, errorCode);
    }

    @Override // com.bytedance.vcloud.preload.IMediaLoadManager
    public void loadProgress(String str, int progress) {
        if (this.mHandle == 0) {
            return;
        }
        _loadProgress(this.mHandle, str, progress);
    }

    @Override // com.bytedance.vcloud.preload.IMediaLoadManager
    public void moveToScene(String str) {
        if (this.mHandle == 0) {
            return;
        }
        _moveToScene(this.mHandle, str);
    }

    @Override // com.bytedance.vcloud.preload.IMediaLoadManager
    public List<IMediaLoadMedia> orderMediaList(String str) {
        // Returns null with no engine, so callers must handle null as well as whatever list the
        // native side returns.
        if (this.mHandle == 0) {
            return null;
        }
        // The Java name orderMediaList maps to the native _orderMediaArray.
        return _orderMediaArray(this.mHandle, str);
    }

    @Override // com.bytedance.vcloud.preload.IMediaLoadManager
    public void playSource(String str) {
        if (this.mHandle == 0) {
            return;
        }
        _playSource(this.mHandle, str);
    }

    @Override // com.bytedance.vcloud.preload.IMediaLoadManager
    public void playerStall() {
        if (this.mHandle == 0) {
            return;
        }
        _playerStall(this.mHandle);
    }

    @Override // com.bytedance.vcloud.preload.IMediaLoadManager
    public void removeAllMedia(String str, int type) {
        if (this.mHandle == 0) {
            return;
        }
        _removeAllMedia(this.mHandle, str, type);
    }

    @Override // com.bytedance.vcloud.preload.IMediaLoadManager
    public void removeMedia(IMediaLoadMedia iMediaLoadMedia, String str) {
        if (this.mHandle == 0) {
            return;
        }
        _removeMedia(this.mHandle, iMediaLoadMedia, str);
    }

    @Override // com.bytedance.vcloud.preload.IMediaLoadManager
    public void setIntOption(int key, int value) {
        // Key and value go to native code as they are; no key is interpreted on the Java side.
        if (this.mHandle == 0) {
            return;
        }
        _setIntValue(this.mHandle, key, value);
    }

    @Override // com.bytedance.vcloud.preload.IMediaLoadManager
    public void setIntervalMS(int intervalMs) {
        if (this.mHandle == 0) {
            return;
        }
        _setIntervalMS(this.mHandle, intervalMs);
    }

    @Override // com.bytedance.vcloud.preload.IMediaLoadManager
    public void setLoadStrategy(IMediaLoadStrategy iMediaLoadStrategy) {
        if (this.mHandle == 0) {
            return;
        }
        _setLoadStrategy(this.mHandle, iMediaLoadStrategy);
    }

    @Override // com.bytedance.vcloud.preload.IMediaLoadManager
    public void setMDL(IMediaLoadMDL iMediaLoadMDL) {
        if (this.mHandle == 0) {
            return;
        }
        _setMDL(this.mHandle, iMediaLoadMDL);
    }

    @Override // com.bytedance.vcloud.preload.IMediaLoadManager
    public void setPlayTaskProgress(float progress) {
        if (this.mHandle == 0) {
            return;
        }
        _setPlayTaskProgress(this.mHandle, progress);
    }

    @Override // com.bytedance.vcloud.preload.IMediaLoadManager
    public void setProbeType(int probeType) {
        if (this.mHandle == 0) {
            return;
        }
        _setProbeType(this.mHandle, probeType);
    }

    @Override // com.bytedance.vcloud.preload.IMediaLoadManager
    public void setStateSupplier(IMediaLoadStateSupplier iMediaLoadStateSupplier) {
        if (this.mHandle == 0) {
            return;
        }
        _setStateSupplier(this.mHandle, iMediaLoadStateSupplier);
    }

    @Override // com.bytedance.vcloud.preload.IMediaLoadManager
    public void start() {
        // With a zero handle, start does nothing and isRunning stays false.
        if (this.mHandle == 0) {
            return;
        }
        _start(this.mHandle);
        // Set only after _start returns, so an exception from native code leaves isRunning
        // unchanged.
        this.mDidStart = true;
    }

    @Override // com.bytedance.vcloud.preload.IMediaLoadManager
    public void stop() {
        if (this.mHandle == 0) {
            return;
        }
        _stop(this.mHandle);
        // Cleared only after _stop returns; with a zero handle stop returns early and mDidStart is
        // left as it was.
        this.mDidStart = false;
    }

    @Override // com.bytedance.vcloud.preload.IMediaLoadManager
    public void stopPlayTask(MediaLoadTask mediaLoadTask) {
        if (this.mHandle == 0) {
            return;
        }
        _stopPlayTask(this.mHandle, mediaLoadTask);
    }

    @Override // com.bytedance.vcloud.preload.IMediaLoadManager
    public void updatePreloadTaskKey(String oldKey, String newKey) {
        if (this.mHandle == 0) {
            return;
        }
        // Moves a preload task from oldKey to newKey through the native _updatePreloadTaskMedia
        // call.
        _updatePreloadTaskMedia(this.mHandle, oldKey, newKey);
    }

    @Override // com.bytedance.vcloud.preload.IMediaLoadManager
    public boolean isRunning() {
        // Reflects only the start and stop calls made on this object; the native engine is not
        // queried.
        return this.mDidStart;
    }

    /**
     * Although it is declared after the methods, it is initialized with the other fields, before
     * the constructor body runs.
     */
    private boolean mDidStart = false;
}
