/*
 * Downloads an image from a URL into a new media entry under the app's Pictures folder and reports
 * the outcome through a callback. saveImage builds a timestamped .jpg name, makes sure the app's
 * Pictures directory exists, and asks MediaStoreHelper for a content Uri to write into. The
 * downloader saves to that Uri. On success, the listener starts a Bolts task chain that ends in
 * handleVerified on the UI thread executor. On failure, it goes straight to notifyFailure. Both
 * notify methods post through Worker.postMain and check the callback for null inside the posted
 * Runnable, so a null callback is simply ignored.
 */
package com.bytedance.lifeservice.crm.utils.b;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import bolts.Continuation;
import bolts.Task;

import bytedance.io.MediaStoreHelper;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.bytedance.lifeservice.crm.utils.R;
import com.bytedance.lifeservice.crm.utils.log.LsLog;
import com.ss.android.cloudcontrol.library.utils.Worker;
import com.ss.android.socialbase.downloader.depend.AbsDownloadListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;
import java.util.concurrent.Callable;

public class ImageSaveHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built once when the class loads, from the public Pictures directory and the app_name string,
     * so AppContextManager must already hold the application context.
     */
    public static final String picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + AppContextManager.INSTANCE.getApplicationContext().getString(R.string.app_name) + "/";
    public static final String appPicturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + AppContextManager.INSTANCE.getApplicationContext().getString(R.string.app_name) + "/";
    public static final String fallbackDir = Environment.DIRECTORY_PICTURES + "/" + "抖音销帮图片" + "/";

    public interface ImageSaveCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * Convenience overload that forwards every argument and passes null as downloadUrl.
     */
    public static void saveImage(Boolean demoChecked,
                                 Boolean isBlur,
                                 String url,
                                 final ImageSaveCallback callback) {
        if (PatchProxy.proxy(new Object[]{demoChecked, isBlur, url, callback}, null, changeQuickRedirect, true, 8194).isSupported) {
            return;
        }
        saveImage(demoChecked, isBlur, url, callback, null);
    }

    public static void saveImage(Boolean demoChecked,
                                 Boolean isBlur,
                                 String url,
                                 final ImageSaveCallback callback,
                                 String downloadUrl) {
        if (PatchProxy.proxy(new Object[]{demoChecked, isBlur, url, callback, downloadUrl}, null, changeQuickRedirect, true, 8204).isSupported) {
            return;
        }
        Context context = AppContextManager.INSTANCE.getApplicationContext();
        // A timestamp-based name keeps repeated saves from reusing the same file name.
        String name = ImageNameFactory.makeTimestamp(".jpg");
        // The result of mkdirs is ignored; if the folder cannot be made, the flow still goes on
        // and depends on the media Uri below.
        File file = new File(appPicturesDir);
        if (!file.exists()) {
            //noinspection ResultOfMethodCallIgnored
            file.mkdirs();
        }

        // The relative path uses the same Pictures directory name and app_name string as
        // appPicturesDir, so the entry belongs to the folder prepared above.
        Uri imageUri = MediaStoreHelper.createMediaUri(context, name, "image/jpeg",
                            Environment.DIRECTORY_PICTURES + "/" + AppContextManager.INSTANCE.getApplicationContext().getString(R.string.app_name) + "/");
        // If no media entry can be created the failure callback is notified and the method
        // returns.
        if (imageUri == null) {
            notifyFailure(callback, null);
            return;
        }

        // The save path is the content Uri string, not a file path. The outcome reaches the caller
        // only through the listener below.
        Downloader.with(context)
                .url(url)
                .name(name)
                .savePath(imageUri.toString())
                .force(true)
                .subThreadListener(new AbsDownloadListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccessed(DownloadInfo downloadInfo) {
                        if (PatchProxy.proxy(new Object[]{downloadInfo}, this, changeQuickRedirect, false, 8186).isSupported) {
                            return;
                        }
                        super.onSuccessed(downloadInfo);
                        downloadInfo.getTargetFilePath();
                        // The result is computed with Task.callInBackground, and the continuation
                        // is pinned to Task.UI_THREAD_EXECUTOR, so handleVerified runs on the UI
                        // thread.
                        Task.callInBackground(new Callable<Boolean>() {
                            @Override
                            public Boolean call() throws Exception {
                                return verifyDownload();
                            }
                        }).continueWith(new Continuation<Boolean, Void>() {
                            @Override
                            public Void then(Task<Boolean> task) throws Exception {
                                return handleVerified(callback, task);
                            }
                        }, Task.UI_THREAD_EXECUTOR);
                    }

                    private static Boolean verifyDownload() throws Exception {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8189);
                        if (proxyResult.isSupported) {
                            return (Boolean) proxyResult.result;
                        }
                        return true;
                    }

                    // Turns the Boolean from the background step into notifySuccess or
                    // notifyFailure and logs which one ran. It returns null because the
                    // continuation's type is Void.
                    private static Void handleVerified(ImageSaveCallback callback, Task<Boolean> task) throws Exception {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{callback, task}, null, changeQuickRedirect, true, 8188);
                        if (proxyResult.isSupported) {
                            return (Void) proxyResult.result;
                        }
                        if (task.getResult()) {
                            notifySuccess(callback, null);
                            LsLog.info("ImageSaveHelper", "get image from disk success, and save success");
                        } else {
                            notifyFailure(callback, null);
                            LsLog.info("ImageSaveHelper", "get image from disk success, and save failure");
                        }
                        return null;
                    }

                    @Override
                    public void onFailed(DownloadInfo downloadInfo, BaseException e) {
                        if (PatchProxy.proxy(new Object[]{downloadInfo, e}, this, changeQuickRedirect, false, 8187).isSupported) {
                            return;
                        }
                        super.onFailed(downloadInfo, e);
                        notifyFailure(callback, null);
                        LsLog.error("ImageSaveHelper", "requestImage callback onFailure:", e);
                    }
                }).download();
    }

    private static class EmptyTarget {
    }

    /**
     * Posts the success callback through Worker.postMain. On the success path this is a second hop
     * after the UI thread continuation, so onSuccess runs in a later main-thread turn.
     */
    private static void notifySuccess(final ImageSaveCallback callback, final EmptyTarget target) {
        if (PatchProxy.proxy(new Object[]{callback, target}, null, changeQuickRedirect, true, 8205).isSupported) {
            return;
        }
        Worker.postMain(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8190).isSupported) {
                    return;
                }
                if (callback != null) {
                    callback.onSuccess();
                    onEmpty(target);
                }
            }
        });
    }

    /**
     * Mirrors notifySuccess but calls onFailure. It is shared by the missing-Uri case and the
     * download failure case.
     */
    private static void notifyFailure(final ImageSaveCallback callback, final EmptyTarget target) {
        if (PatchProxy.proxy(new Object[]{callback, target}, null, changeQuickRedirect, true, 8206).isSupported) {
            return;
        }
        Worker.postMain(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8191).isSupported) {
                    return;
                }
                if (callback != null) {
                    callback.onFailure();
                    onEmpty(target);
                }
            }
        });
    }

    private static void onEmpty(final EmptyTarget target) {
    }
}
