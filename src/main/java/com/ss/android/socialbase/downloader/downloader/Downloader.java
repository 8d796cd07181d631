/*
 * Builds a DownloadTask through a fluent builder, runs it on a shared cached thread pool, streams
 * the HTTP body through one shared OkHttpClient, and reports prepare, start, progress, retry and
 * the outcome to the listener. Cancellation is a flag in a map keyed by id that the copy loop
 * checks between chunks; starting a download clears its id's flag. An existing target file is
 * reported as success without a request unless force is set.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a url into savePath/name (into savePath itself when it is a content uri, such as the
 * album entry ImageSaveHelper makes) on a background thread, telling the listener each step (on
 * that thread, or on the main thread for a main-thread listener); a download with the same url and
 * save path has the same id, by which it can be canceled.
 */
public class Downloader {
    /**
     * Every getInstance call and every task uses this one object, so the cancel map is
     * process-wide.
     */
    private static final Downloader INSTANCE = new Downloader();
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Only the key matters: presence means canceled, and values are always true. An entry stays
     * until the same id is started again.
     */
    private final Map<Integer, Boolean> canceled = new ConcurrentHashMap<>();

    public static DownloadTask with(Context context) {
        return new DownloadTask(context);
    }

    /**
     * Ignores the context and returns the shared instance.
     */
    public static Downloader getInstance(Context context) {
        return INSTANCE;
    }

    public int getDownloadId(String url, String savePath) {
        // The same url and savePath always give the same id, so a later run of a download can be
        // canceled with the id the first run returned.
        return (url + "|" + savePath).hashCode();
    }

    public void cancel(int id) {
        // Seen only by a copy loop that is running or starts checking later; a download started
        // after this call clears the flag.
        canceled.put(id, true);
    }

    public static class DownloadTask {
        private String url;
        private String name;
        private String savePath;
        private boolean force;
        /**
         * Extra attempts after the first failure: 0 means one try, 2 means up to three.
         */
        private int retryCount;
        private IDownloadListener listener;
        private boolean onMain;
        private final Context context;

        DownloadTask(Context context) { this.context = context; }

        public DownloadTask url(String url) { this.url = url; return this; }
        public DownloadTask name(String name) { this.name = name; return this; }
        public DownloadTask savePath(String savePath) { this.savePath = savePath; return this; }
        public DownloadTask force(boolean force) { this.force = force; return this; }
        public DownloadTask retryCount(int retryCount) { this.retryCount = retryCount; return this; }
        /**
         * Whichever listener setter runs last wins; onMain then decides the thread for every
         * callback.
         */
        public DownloadTask subThreadListener(IDownloadListener l) { listener = l; onMain = false; return this; }
        public DownloadTask mainThreadListener(IDownloadListener l) { listener = l; onMain = true; return this; }

        public int download() {
            int id = INSTANCE.getDownloadId(url, savePath);
            // Clears an earlier cancel for this id so a restarted download is not stopped at once.
            INSTANCE.canceled.remove(id);
            DownloadInfo info = new DownloadInfo(id, url, savePath, name);
            // Returns before any network work; every callback comes later from the pool thread or
            // the main thread.
            EXECUTOR.execute(() -> run(info));
            return id;
        }

        private void tell(Runnable r) {
            if (listener == null) return;
            // Posted callbacks run later on the main thread, in posting order, and read info as it
            // is at that moment.
            if (onMain) new Handler(Looper.getMainLooper()).post(r);
            else r.run();
        }

        private void run(DownloadInfo info) {
            tell(() -> listener.onPrepare(info));
            tell(() -> listener.onStart(info));
            File target = new File(info.getTargetFilePath());
            // Without force an existing file counts as done, and no request is made.
            if (!force && target.isFile()) {
                tell(() -> listener.onSuccessed(info));
                return;
            }
            // attempt counts failures; e.g. with retryCount 1, attempt 0 fails and reports
            // onRetry, then attempt 1 fails and reports onFailed.
            for (int attempt = 0; ; attempt++) {
                try {
                    // A false return means the loop saw the cancel flag.
                    if (fetch(info, target)) tell(() -> listener.onSuccessed(info));
                    else tell(() -> listener.onCanceled(info));
                    return;
                } catch (BaseException e) {
                    if (attempt >= retryCount) {
                        tell(() -> listener.onFailed(info, e));
                        return;
                    }
                    // Retries at once, with no wait; for a file target the next attempt writes the
                    // file again from its first byte.
                    tell(() -> listener.onRetry(info, e));
                }
            }
        }

        /** False when canceled on the way. */
        private boolean fetch(DownloadInfo info, File target) throws BaseException {
            // try-with-resources closes the response on every path, the cancel return included.
            try (Response response = CLIENT.newCall(new Request.Builder().url(info.getUrl()).build()).execute()) {
                // A non-2xx status becomes a BaseException with that status code, which the retry
                // loop handles like any other failure.
                if (!response.isSuccessful()) throw new BaseException(response.code(), "http " + response.code());
                // -1 when the server sends no length; it goes to setBytes unchanged.
                long total = response.body().contentLength();
                boolean toUri = savePath != null && savePath.startsWith("content://");
                // Creates missing parent directories; if that fails, the FileOutputStream below
                // throws.
                if (!toUri) target.getParentFile().mkdirs();
                try (InputStream in = response.body().byteStream(); OutputStream out = toUri
                        ? context.getContentResolver().openOutputStream(Uri.parse(savePath)) : new FileOutputStream(target)) {
                    byte[] buf = new byte[8192];
                    long cur = 0;
                    // Loops until read returns -1 at the end of the body.
                    for (int n; (n = in.read(buf)) > 0; ) {
                        // Checked after each read and before its write, so a cancel drops at most
                        // the chunk just read.
                        if (INSTANCE.canceled.containsKey(info.getId())) {
                            target.delete();
                            return false;
                        }
                        out.write(buf, 0, n);
                        cur += n;
                        // cur is the running byte count; e.g. after three full 8192-byte reads it
                        // is 24576.
                        info.setBytes(cur, total);
                        // One progress callback per chunk, so small reads mean many callbacks.
                        tell(() -> listener.onProgress(info));
                    }
                }
                return true;
            } catch (BaseException e) {
                // Rethrown as is so an HTTP status code is not replaced by 1000.
                throw e;
            } catch (Exception e) {
                // Any other exception, such as an I/O error or a malformed URL, is wrapped with
                // code 1000.
                throw new BaseException(1000, e);
            }
        }
    }
}
