/*
 * Stores Runnable objects on disk with Java serialization in a shared LRU cache, keyed by string.
 * initCache must run first to open the static cache; until it succeeds, put does nothing and get
 * returns null. put writes one object to value index 0 of an entry and commits it, and get reads
 * index 0 back. getCacheFile is a separate helper that chooses between the external and internal
 * cache directories; put, get and initCache do not call it.
 */
package com.ss.android.ugc.aweme.base.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.bytedance.common.utility.io.IOUtils;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.ss.android.ugc.aweme.utils.FileHelper;
import com.ss.android.ugc.aweme.utils.LruDiskCache;

import java.io.File;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

// Runnable 硬盘缓存类  内部已实现持久化
public class RunnableDiskCache {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until initCache succeeds; put and get read it without locking, through a local copy.
     */
    public static LruDiskCache cache = null;

    public static void put(String key, Runnable runnable) {
        ChangeQuickRedirect changeQuickRedirect = RunnableDiskCache.changeQuickRedirect;
        if (!PatchProxy.proxy(new Object[]{key,runnable}, null, changeQuickRedirect, true, 25398).isSupported) {
            LruDiskCache cache_instance = cache;
            if (cache_instance == null){
                return;
            }
            ObjectOutputStream oos = null;
            try{
                LruDiskCache.Editor editor = cache_instance.edit(key);
                OutputStream ops = editor.newOutputStream(0);
                oos = new ObjectOutputStream(ops);
                // The runnable and everything it references must be Serializable, or writeObject
                // throws; the error is then logged and commit is never reached.
                oos.writeObject(runnable);
                editor.commit();
            } catch (Exception e){
                Log.e("dev_tag", "putToDiskCache error" + e.toString() + runnable.getClass());
            } finally {
                // Closing the object stream also closes the editor's stream beneath it;
                // IOUtils.close is given null when edit or stream creation failed.
                IOUtils.close(oos);
            }
        }
    }

    public static Runnable get(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, (Object)null, changeQuickRedirect, true, 25399);
        if (result.isSupported) {
            return (Runnable)result.result;
        } else {
            LruDiskCache cache_instance = cache;
            if (cache_instance == null){
                return null;
            }
            ObjectInputStream oos = null;
            try{
                // Any exception while opening or deserializing the entry is caught below and turns
                // into a null result.
                InputStream ips = cache_instance.get(key).getInputStream(0);
                oos = new ObjectInputStream(ips);
                // A stored object that is not a Runnable throws ClassCastException here, which is
                // caught as well.
                return (Runnable)oos.readObject();
            } catch (Exception e){
                Log.e("dev_tag", "getFromDiskCache error " );
                e.printStackTrace();
            } finally {
                IOUtils.close(oos);
            }
            return null;
        }
    }

    public static File getCacheFile(Context context, String cacheName){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, cacheName}, (Object)null, changeQuickRedirect, true, 25396);
        if (result.isSupported) {
            return (File) result.result;
        } else{
            String cachePath;
            // Evaluated as (not mounted and removable) or no external cache dir. For example,
            // mounted removable storage with an external cache dir uses the external path, and a
            // null external cache dir always uses the internal one.
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable() || context.getExternalCacheDir() == null){
                cachePath = context.getCacheDir().getPath();
            } else{
                cachePath = context.getExternalCacheDir().getPath();
            }

            return new File(cachePath + File.separator + cacheName);
        }
    }

    public static void initCache() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 25397);
        if (result.isSupported) {
            return;
        } else {
            try {
                // Double-checked on LruDiskCache.class, so concurrent first calls open the cache
                // once.
                if (cache == null) {
                    synchronized (LruDiskCache.class) {
                        if (cache == null) {
                            File file = new File(AppContextManager.INSTANCE.getApplicationContext().getCacheDir(), "runnableCache");
                            // Any existing runnableCache directory is deleted before opening, so
                            // each process starts with an empty cache.
                            if (file.exists()) {
                                FileHelper.removeDir(file.getAbsolutePath());
                            }

                            // Opened with the app version code and a 52428800-byte limit (50 ×
                            // 1024 × 1024, that is 50 MiB).
                            cache = LruDiskCache.open(file, (int) AppContextManager.INSTANCE.getVersionCode(), 1, 52428800L);
                        }
                    }
                }
            } catch (Exception exception) {
                // On failure the cache stays null, so later put calls do nothing and get calls
                // return null.
                exception.printStackTrace();
                Log.e("dev_tag", "TerminalMonitorOpenError");
            }

        }
    }

}
