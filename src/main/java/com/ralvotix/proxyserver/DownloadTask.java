/*
 * Downloads one resource into a disk cache file, first resolving its URLs, key and size limit from
 * a SourceConfig at run time when no URLs were given. run() acquires the cache entry for the key,
 * calls downloadWithRetry, which tries URLs from a UrlRotator one at a time through process2, and
 * then releases the entry and notifies the TaskListener. process2 resumes from the current file
 * length, checks the stored content length against the server's, and streams bytes through a
 * CacheWriter. After each written chunk it wakes threads waiting on lock when a Request is
 * attached.
 */
package com.ralvotix.proxyserver;

import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.ralvotix.proxyserver.db.CacheDatabase;
import com.ralvotix.proxyserver.db.CacheInfo;
import com.ralvotix.proxyserver.exception.FileNotDeleteException;
import com.ralvotix.proxyserver.log.Logger2;
import com.ralvotix.proxyserver.net.HttpHeader2;
import com.ralvotix.proxyserver.net.NetResponse;
import com.ralvotix.proxyserver.speed.SpeedCounter;
import com.ralvotix.proxyserver.speed.SpeedMonitor;
import com.ralvotix.proxyserver.util.KeyUtils;
import com.ralvotix.proxyserver.util.UrlUtils2;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Most of the state used here (rawKey, key, urls, headers, request, cache, db, retryCount,
 * elapsedTime, totalBytes) is inherited from BaseTask; the constructor copies it from the Builder.
 */
class DownloadTask extends BaseTask {

    private final TaskListener listener;
    /**
     * Byte limit for the cache file; process2 applies it only when positive. A lazy provider may
     * replace it, and limitMaxToContentLength may lower it to the stored content length. Because
     * it is a field, a lowered value carries over to later URL attempts.
     */
    private int maxSize;
    private SourceConfig lazyProvider;
    /**
     * The task itself is the monitor; the read loop calls notifyAll on it after each written chunk
     * when a request is attached, so code waiting on it can re-check progress.
     */
    final Object lock;
    /**
     * Set when every URL has failed or on a content-length mismatch, and read through
     * getLastException; a cancellation does not set it.
     */
    private Exception lastException;
    /**
     * 1 when a header named cache_scene has the value music, otherwise 0. It is computed once in
     * the constructor and is passed to every report and to schedulePreload.
     */
    private int scene;

    DownloadTask(Builder builder) {
        super(builder.cache, builder.db);
        maxSize = builder.maxSize;
        listener = builder.listener;
        lock = this;
        rawKey = builder.rawKey;
        key = builder.key;
        headers = builder.headers;
        urls = builder.urls;
        request = builder.request;
        preload = builder.preload;
        lazyProvider = builder.lazyProvider;
        // computeScene reads headers, so it must run after headers is assigned above.
        scene = computeScene();
    }

    /**
     * Marks a preload task: it enables the preload success, failure and cancel reports and selects
     * the "preloader" source tag.
     */
    private final boolean preload;

    @Override
    public void run() {
        try {
            // The lazy path runs only when the Builder supplied no UrlRotator. Every early return
            // in this block skips both listener callbacks.
            if (urls == null && lazyProvider != null) {
                String[] url = lazyProvider.getUrls();
                if (url == null || url.length <= 0) {
                    ProxyConfig.report(1, "lazy provide lazy url fail, provide empty urls.");
                    return;
                }
                urls = new UrlRotator(UrlUtils2.toUrlList(url));
                rawKey = lazyProvider.getRawKey();
                // key is the hash of rawKey, and the file name used for the lookup and the
                // pending-task check is the hash of key.
                key = KeyUtils.hash(rawKey);
                Logger2.info("TAG_PROXY_DownloadTask", "lazy preload rawKey:" + rawKey + ", key:" + key);
                if (TextUtils.isEmpty(key)) {
                    return;
                }
                String fileName = KeyUtils.hash(key);
                File cacheFile = cache.findFile(fileName);
                // A provider limit replaces the Builder value only when positive; for example a
                // Builder value of 0 and a provider value of 512000 give maxSize 512000.
                int maxSizeLazy = lazyProvider.getMaxSize();
                if (maxSizeLazy > 0) {
                    maxSize = maxSizeLazy;
                }
                // With maxSize 512000, a cached file of 600000 bytes skips the download. With
                // maxSize 0, any existing file has length of at least 0, so the download is
                // skipped too.
                if (cacheFile != null && cacheFile.length() >= maxSize) {
                    Logger2.info("TAG_PROXY_DownloadTask", "lazy no need preload, file size: " + cacheFile.length() + ", need preload size: " + maxSize);
                    return;
                }
                // 如果任务池中有相同key的任务在下载，忽略预加载避免重复下载
                if (PreloadManager.getInstance().hasPendingTask(getCacheType(), fileName)) {
                    Logger2.warn("TAG_PROXY_DownloadTask", "lazy has pending proxy task, skip preload for key: " + key);
                    return;
                }
                // onStart is called only on this lazy path; tasks built with URLs never get it.
                if (listener != null) {
                    listener.onStart(this);
                }
            }
        } catch (Exception e) {
            ProxyConfig.report(1, "lazy provide lazy url fail:" + e.toString());
            return;
        }

        try {
            // If the entry cannot be acquired, the task finishes at once with onFinish and
            // downloads nothing.
            cache.acquire(key);
        } catch (FileNotDeleteException e) {
            if (listener != null) {
                listener.onFinish(this);
            }
            return;
        }

        // The measured time covers only downloadWithRetry and is recorded even after a
        // cancellation.
        long startTime = SystemClock.elapsedRealtime();

        try {
            downloadWithRetry();
        } catch (CancelException e) {
            Logger2.warn("TAG_PROXY_DownloadTask", Logger2.getStackTrace(e), rawKey);
            if (preload) {
                reportPreloadCanceled(scene, rawKey);
            }
        }

        elapsedTime.set(SystemClock.elapsedRealtime() - startTime);

        cache.release(key);

        if (listener != null) {
            listener.onFinish(this);
        }
    }

    Exception getLastException() {
        return lastException;
    }

    /**
     * Returns true on the first URL that finishes process2 without throwing. It returns false at
     * once on a content-length mismatch, or after the rotator runs out of pending URLs. A
     * CancelException propagates to run.
     */
    private boolean downloadWithRetry() throws CancelException {
        String currentUrl = null;
        Exception e = null;
        boolean forceNormal = false;
        // 多地址重试
        while (urls.hasPending()) {
            checkCanceled();
            UrlRotator.UrlItem item = null;
            // After a 403 with URL retry disabled, the rotator is drained and only the last item
            // is kept, so exactly one more attempt is made. For example, with pending B and C,
            // item becomes C. Since no retry is enqueued, the loop ends after C.
            if (forceNormal) {
                //403请求只保留一条
                while (urls.hasPending()) {
                    item = urls.takeNext();
                }
            } else {
                item = urls.takeNext();
            }
            try {
                currentUrl = item.url;
                prepare();
                // prepare and the music preload scheduling run again before each URL attempt.
                schedulePreload(rawKey);
                process2(currentUrl);
                ProxyConfig.report(0, item.url);
                if (preload) {
                    File cacheFile = cache.getFile(key);
                    reportPreloadSuccess(cacheFile.getAbsolutePath(), false, scene, rawKey);
                }
                return true;
            } catch (RequestException re) {
                e = re;
                // The failed URL is queued to be tried again only when URL retry is enabled;
                // otherwise the rotator can empty and end the loop.
                if (!ProxyConfig.disableUrlRetry){
                    item.enqueueRetry();
                }
                Logger2.error("TAG_PROXY_DownloadTask", "RequestException: " + Logger2.getStackTrace(e), rawKey);
                if (re.errorCode == 403 && ProxyConfig.disableUrlRetry) {
                    forceNormal =true;
                }
            } catch (IOException re) {
                // An IOException whose message is "Canceled" (any case) is not recorded, so e
                // keeps the previous attempt's error or stays null.
                if (!"Canceled".equalsIgnoreCase(re.getMessage())) {
                    Logger2.error("TAG_PROXY_DownloadTask", "IOException: " + Logger2.getStackTrace(re), rawKey);
                    e = re;
                }
            } catch (RandomAccessFileWrapper.FileException re){
                e = re;
                Logger2.error("TAG_PROXY_DownloadTask", "RandomAccessFileWrapper" + Logger2.getStackTrace(e), rawKey);
            }catch (ContentLengthNotMatchException re) {
                Logger2.error("TAG_PROXY_DownloadTask", "ContentLengthNotMatchException: " + Logger2.getStackTrace(re), rawKey);
                lastException = re;
                return false;
            }  catch (CancelException re) {
                Logger2.error("TAG_PROXY_DownloadTask", "CancelException: " + Logger2.getStackTrace(re), rawKey);
                throw re;
            } catch (Exception re) {
                e = re;
                Logger2.error("TAG_PROXY_DownloadTask", "OtherException: " + Logger2.getStackTrace(e), rawKey);
            }
            // Counts finished attempts, cancellations excepted; logEvent calls in process2 receive
            // it.
            retryCount++;
        }
        // lastException may be null here if every failure was a "Canceled" IOException. The report
        // names only the last URL tried.
        lastException = e;
        ProxyConfig.report(1, currentUrl);
        if (preload) {
            reportPreloadFailure(e, scene, rawKey);
        }
        return false;
    }

    /**
     * 处理URL的下载工作
     * 缓存文件>=max时，不再下载
     * 1. 检查缓存文件描述信息是否存在，请求剩余的Range
     * 2. 下载内容
     * 3. 完成磁盘的写入
     *
     * @param url 单一的url
     */
    private void process2(String url) throws Exception {
        Logger2.debug("TAG_PROXY_DownloadTask", "process() called with: url = [" + url + "]，" + " rawKey：" + rawKey + "，" + " key：" + key, rawKey);
        // The file length is both the completeness check and the resume offset for the request.
        File cacheFile = cache.getFile(key);

        // 检查本地是否已经缓存完成
        long currentCacheFileSize = cacheFile.length();
        // For example, maxSize 300000 and a 300000 byte file mean nothing is requested.
        if (maxSize > 0 && currentCacheFileSize >= maxSize) {
            Logger2.info("TAG_PROXY_DownloadTask", "no necessary to download for " + key
                    + ", rawKey: " + rawKey
                    + ", cache file size: " + currentCacheFileSize + ", max: " + maxSize, rawKey);
            return;
        }

        // 检查缓存状态是否已下载完全
        int cacheType = getCacheType();
        CacheInfo info = db.get(key, cacheType);
        // The entry is complete once the file length reaches the content length stored for this
        // key and cache type.
        if (info != null && currentCacheFileSize >= info.contentLength) {
            Logger2.info("TAG_PROXY_DownloadTask", "file download complete, key: " + key + ", rawKey: " + rawKey, rawKey);
            return;
        }

        // For example, with the flag on, maxSize 1000000 and a stored length of 400000 lower
        // maxSize to 400000.
        if (ProxyConfig.limitMaxToContentLength && info != null && maxSize > info.contentLength) {
            maxSize = info.contentLength;
        }

        Logger2.debug("TAG_PROXY_DownloadTask", "process() before request, max:" + maxSize + ", contentLength:" + (info != null ? info.contentLength : "null"));



        checkCanceled();
        beginIo();
        // 通过url+range请求
        NetResponse response = openConnection(url, (int) currentCacheFileSize, maxSize, "GET");
        Logger2.debug("TAG_PROXY_DownloadTask", "process() after request statuscode:" + response.code + ", contentlength:" + UrlUtils2.getContentLength(response));
        endIo();

        // The counter is seeded with the starting file length; its getBytes value is compared with
        // maxSize and the content length below.
        SpeedCounter speedCounter = new SpeedCounter(currentCacheFileSize);
        SpeedMonitor.getInstance().register(speedCounter);
        CacheWriter writer = null;
        Future<Void> task = null;
        // Stays true unless the read loop reaches end of stream, so the finally block cancels the
        // task after any exception and after the early maxSize return.
        boolean cancelCall = true;
        try {
            com.ralvotix.proxyserver.speed.SpeedMonitor.getInstance().start();
            checkCanceled();
            // The strict check is requested only when no Request is attached and
            // strictCheckWithoutRequest is set.
            UrlUtils2.checkResponse(response, request == null && ProxyConfig.strictCheckWithoutRequest, true);
            int contentLength = UrlUtils2.getContentLength(response);
            // 对比本地缓存和响应的长度
            if (info != null && info.contentLength != contentLength) {
                if (ProxyConfig.proxyListener != null) {
                    reportContentLengthMismatch(com.ralvotix.proxyserver.db.CacheInfoFactory.create(getCacheType()), rawKey, info.contentLength,contentLength, url, info.extra );
                }
                Logger2.error("TAG_PROXY_DownloadTask", "Content-Length not match, old: " + info.contentLength + ", " + contentLength + ", key: " + key + ", rawKey: " + rawKey, rawKey);
                throw new ContentLengthNotMatchException("Content-Length not match, old length: " + info.contentLength + ", new length: " + contentLength + ", rawKey: " + rawKey + ", currentUrl: " + url + ", previousInfo: " + info.extra);
            }

            // 保存描述信息
            UrlUtils2.saveCacheInfo(response, db, key, cacheType);
            // The info is re-read after saving, so initialCacheSize holds the stored content
            // length from this response, or 0 when none was saved.
            info = db.get(key, cacheType);
            int initialCacheSize = info == null ? 0 : info.contentLength;

            // 获取Response的输入流
            InputStream is = response.getInputStream();
            RandomAccessFileWrapper raf = new RandomAccessFileWrapper(cacheFile, "rwd");
            // 从指定偏移位置开始写
            raf.seek(currentCacheFileSize);
            writer = new CacheWriter(raf);
            // The writer returns a Future; the finally block waits on it so that queued writes
            // finish before process2 returns.
            task = writer.start();
            Logger2.info("TAG_PROXY_DownloadTask", "preload start from: " + currentCacheFileSize + ", rawKey: " + rawKey + ", key: " + key, rawKey);
            byte buf[] = new byte[ProxyConfig.bufferSize];
            int len;
            // A null stream skips the loop and is treated as a finished download.
            while (is != null) {
                checkCanceled();
                beginIo();
                long startTime = System.currentTimeMillis();
                len = is.read(buf);
                if (ProxyConfig.proxyListener != null) {
                    reportRead(rawKey, url, len, System.currentTimeMillis() - startTime);
                }
                endIo();
                // A negative length means end of stream; a zero-length read writes nothing but
                // still runs the maxSize and cancel checks.
                if (len < 0) {
                    break;
                } else if (len > 0) {
                    writer.write(buf, 0, len);
                    speedCounter.add(len);
                    ProxyUrlCache.getInstance().touch(rawKey, speedCounter.getBytes());
                    if (request != null) {
                        synchronized (lock) {
                            lock.notifyAll();
                        }
                    }
                    totalBytes.addAndGet(len);
                    // Progress is reported against the stored content length.
                    reportProgress(initialCacheSize, (int) speedCounter.getBytes());
                }

                // For example, with maxSize 200000, a chunk that lifts the count to 204800 returns
                // here. The entry is not marked complete, and the finally block cancels the task
                // because cancelCall is still true.
                if (maxSize > 0 && speedCounter.getBytes() >= maxSize) {
                    Logger2.warn("TAG_PROXY_DownloadTask", "download, more data received, currentCacheFileSize: " + speedCounter + ", max: " + maxSize + ", rawKey: " + rawKey + ", key: " + key, rawKey);
                    return;
                }

                checkCanceled();
            }

            cancelCall = false;
            logEvent(null, "complete", retryCount);
            reportSuccess(scene,com.ralvotix.proxyserver.settings.ProxySettings.getInstance().getReportType());
            markComplete();
            // The completion callback is posted asynchronously, and only when the counted bytes
            // reach the stored content length.
            if (ProxyConfig.proxyListener != null  && speedCounter.getBytes() >= initialCacheSize) {
                UrlUtils2.runAsync(new Runnable() {
                    @Override
                    public void run() {
                        ProxyConfig.proxyListener.onDownloadComplete(key,rawKey);
                    }
                });
            }
            Logger2.info("TAG_PROXY_DownloadTask", "download succeed, no need to cancel call, rawKey: " + rawKey + ", key: " + key, rawKey);
        } catch (IOException e) {
            // A "Canceled" IOException is neither logged as an event nor reported, but it is still
            // rethrown so downloadWithRetry can handle it.
            if (!"Canceled".equalsIgnoreCase(e.getMessage())) {
                logEvent(e, "exception", retryCount);
                this.reportFailure(e, scene,com.ralvotix.proxyserver.settings.ProxySettings.getInstance().getReportType());
            }
            throw e;
        } catch (Exception e){
            this.reportFailure(e, scene,com.ralvotix.proxyserver.settings.ProxySettings.getInstance().getReportType());
            throw e;
        }finally {
            // Cleanup order: stop the speed monitor, close the response, close the writer, cancel
            // if needed, send reports, and finally wait for the writer task. Any interruption or
            // execution error from that wait is ignored.
            com.ralvotix.proxyserver.speed.SpeedMonitor.getInstance().stop();
            com.ralvotix.proxyserver.speed.SpeedMonitor.getInstance().release();
            UrlUtils2.closeQuietly((Closeable) response);

            if (writer != null) {
                writer.close();
            }

            if (cancelCall) {
                cancel();
                Logger2.warn("TAG_PROXY_DownloadTask", "cancel call, rawKey: " + rawKey + ", key: " + key, rawKey);
            }
            reportSource(preload ? "preloader" : "proxy");
            // On every path it passes isSuccess false and offset 0, with range set to the stored
            // content length and the counted byte total.
            reportStatus(false, 0, info == null ? 0 : info.contentLength, (int) speedCounter.getBytes(),0);
            ProxyUrlCache.getInstance().touch(rawKey, speedCounter.getBytes());

            logEvent(null, "finally", retryCount);
            if (task != null) {
                try {
                    task.get();
                } catch (InterruptedException e) {
                } catch (ExecutionException e) {
                }
            }
        }

    }

    /**
     * The listener is read once into a local, and the callback runs asynchronously with the cache
     * info for this task's cache type.
     */
    private void reportStatus(final boolean isSuccess, final int offset, final int range, final int downloadSize, final int errorCode){
        final ProxyListener proxyListener = ProxyConfig.proxyListener;
        if(proxyListener != null){
            UrlUtils2.runAsync(new Runnable() {
                @Override
                public void run() {
                    proxyListener.onDownloadStatus(com.ralvotix.proxyserver.db.CacheInfoFactory.create(
                            getCacheType()),rawKey,isSuccess,offset,range,downloadSize,errorCode,"");
                }
            });
        }
    }

    /**
     * Returns 1 only for an exact match of header name cache_scene and value music; a null or
     * empty header list gives 0.
     */
    private int computeScene() {
        if (!CollectionUtils.isEmpty(headers)) {
            for (HttpHeader2 httpHeader : headers) {
                if (TextUtils.equals(httpHeader.name, "cache_scene")) {
                    if (TextUtils.equals(httpHeader.value, "music")) {
                        return 1;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Schedules a preload of rawKey only for the music scene and only when the music preload
     * setting is enabled.
     */
    private void schedulePreload(String rawKey) {
        if (scene == 1
            && com.ralvotix.proxyserver.settings.ProxySettings.getInstance().isMusicPreloadEnabled()) {
            PreloadManager.getInstance().schedule(rawKey);
        }
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    /**
     * Each setter for a required value throws IllegalArgumentException on null, or on empty for
     * the keys. The remaining setters accept anything.
     */
    static final class Builder {
        SourceConfig lazyProvider;
        FileStoreBase cache;
        CacheDatabase db;
        String rawKey;
        String key;
        UrlRotator urls;
        List<HttpHeader2> headers;
        int maxSize;
        TaskListener listener;
        Request request;
        boolean preload = false;

        Builder setRawKey(String rawKey) {
            if (TextUtils.isEmpty(rawKey)) {
                throw new IllegalArgumentException("rawKey == null");
            }
            this.rawKey = rawKey;
            return this;
        }

        Builder setKey(String key) {
            if (TextUtils.isEmpty(key)) {
                throw new IllegalArgumentException("key == null");
            }
            this.key = key;
            return this;
        }

        Builder setUrls(UrlRotator urls) {
            if (urls == null) {
                throw new IllegalArgumentException("urls is empty");
            }
            this.urls = urls;
            return this;
        }

        Builder setLazyProvider(SourceConfig lazyProvider) {
            if (lazyProvider == null) {
                throw new IllegalArgumentException("urlsLazyProvider is NULL");
            }
            this.lazyProvider = lazyProvider;
            return this;
        }

        Builder setCache(FileStoreBase cache) {
            if (cache == null) {
                throw new IllegalArgumentException("cache == null");
            }
            this.cache = cache;
            return this;
        }

        Builder setDb(CacheDatabase db) {
            if (db == null) {
                throw new IllegalArgumentException("db == null");
            }
            this.db = db;
            return this;
        }

        Builder setHeaders(List<HttpHeader2> headers) {
            this.headers = headers;
            return this;
        }

        Builder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        Builder setListener(TaskListener listener) {
            this.listener = listener;
            return this;
        }

        Builder setRequest(Request request) {
            this.request = request;
            return this;
        }

        Builder setPreload(boolean preload) {
            this.preload = preload;
            return this;
        }

        /**
         * cache and db are always required. rawKey, key and urls are required only without a lazy
         * provider; for example, cache, db and a provider alone are enough to build.
         */
        DownloadTask build() {
            if (cache == null || db == null ||
                    (lazyProvider == null && (TextUtils.isEmpty(this.rawKey) || TextUtils.isEmpty(this.key)
                            || urls == null))) {
                throw new IllegalArgumentException();
            }
            return new DownloadTask(this);
        }
    }

    /**
     * onStart is called only on the lazy path. onFinish follows a failed acquire, or the release
     * after the download attempt.
     */
    public interface TaskListener {
        void onStart(DownloadTask task);
        void onFinish(DownloadTask task);
    }
}
