/*
 * Sends identity and face verification requests and image uploads to the server on background
 * threads, and hands each result back through a VerifySuccessListener. The image methods read
 * bitmaps from the shared CertImageCache by key ("front", "back", "hold" or a caller-given type),
 * compress them to JPEG, pass the bytes through rotateImageByExif and send them as multipart file
 * parts through the one CertHttpClient the instance owns. Most public methods start a BcThread for
 * the network call and post the listener call to the main thread through BytedCertManager;
 * postMultipart and postFormData instead call the listener on the worker thread. The upload
 * methods catch exceptions, report them through the client and turn them into a (code, message)
 * pair wrapped in BdResponse, so callers receive success and failure through the same
 * onVerifySuccess call. Methods and callback bodies begin with a PatchProxy.proxy check and return
 * at once when it reports isSupported.
 */
package com.ss.android.bytedcert.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.bytedcert.cache.CertImageCache;
import com.ss.android.bytedcert.callback.VerifyCallbacks;
import com.ss.android.bytedcert.base2.JsCallback;
import com.ss.android.bytedcert.manager.BytedCertManager;
import com.ss.android.bytedcert.model.BitmapExifHolder;
import com.ss.android.bytedcert.utils.CertFileUtils;
import com.ss.android.cert.manager.constants.CertConstants;
import com.ss.android.cert.manager.constants.UrlConstant;
import com.ss.android.cert.manager.CertLogger;
import com.ss.android.cert.manager.BoolResult;
import com.ss.android.cert.manager.CertHttpClient;
import com.ss.android.cert.manager.thread.BcThread;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;

/**
 * One instance can run several requests at once, because each call starts its own thread; the only
 * state those threads share is the client field and the static CertImageCache.cache map they read
 * bitmaps from.
 */
public class CertUploader {

    /**
     * Static field handed to every PatchProxy.proxy check in this class; the anonymous threads and
     * runnables below each declare their own field of the same name, so inside them the check uses
     * that inner field.
     */
    public static ChangeQuickRedirect redirect;
    /**
     * Created once in the constructor and never reassigned, so every request, error report and
     * logged event from this instance goes through the same client and its log listener.
     */
    private final CertHttpClient client;

    /**
     * The listener is handed only to the CertHttpClient constructor; this class keeps no other
     * reference to it.
     */
    public CertUploader(CertHttpClient.CertLogListener listener) {
        client = new CertHttpClient(listener);
    }

    /**
     * 按 method 发送 GET 或 POST 请求
     */
    /** Posts a liveness log to the upload path; the log goes in "log_data" when there is one. */
    public void postLog(VerifyCallbacks.VerifySuccessListener listener, String path, String log,
            Map<String, String> params) {
        // Copies the caller's map before adding log_data, so the caller's map is never changed; a
        // null map becomes an empty body rather than an error.
        Map<String, String> body = params != null ? new HashMap<>(params) : new HashMap<String, String>();
        // TextUtils.isEmpty treats both null and "" as empty, so in either case the request
        // carries only the copied params.
        if (!TextUtils.isEmpty(log)) {
            body.put("log_data", log);
        }
        // Goes through requestJson, so the upload happens on a worker thread and the listener is
        // called later on the main thread, not before this method returns.
        requestJson(listener, "POST", path, body);
    }

    /**
     * Runs one GET or POST on a BcThread and delivers the BoolResult to the listener on the main
     * thread; postLog, fetchLivenessResult, queryFaceResult and getWithParams all route through
     * here. It returns before the request finishes, and it has no catch block of its own, so
     * errors are left to whatever client.post or client.get put into the BoolResult.
     */
    public void requestJson(final VerifyCallbacks.VerifySuccessListener listener,
            final String method,
            final String url,
            final Map<String, String> params) {
        // When the proxy reports the call as supported, no thread is started and the listener is
        // never called from here.
        if (PatchProxy.proxy(new Object[]{listener, method, url, params},
                this, redirect, false, 11905).isSupported) {
            return;
        }
        // The network call must not block the caller's thread, so it is made on a new BcThread;
        // start() at the end of the block is what actually launches it.
        new BcThread() {
            public static ChangeQuickRedirect redirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this,
                        redirect, false, 11856).isSupported) {
                    return;
                }
                // The method is matched ignoring case, so "post" and "POST" both post; any other
                // value, for example "PUT" or null, falls through to a GET with the same params.
                final BoolResult result = "POST".equalsIgnoreCase(method) ? client.post(url, null, params, null) :
                        client.get(url, null, params, null);
                // The result is final so the main-thread runnable can capture it; posting through
                // BytedCertManager means the listener runs on the main thread, after this worker
                // thread has finished its request.
                BytedCertManager.getInstance().postToMain(new Runnable() {
                    public static ChangeQuickRedirect redirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this,
                                redirect, false, 11855).isSupported) {
                            return;
                        }
                        // The listener must be non-null here; queryFaceResult wraps the caller's
                        // listener in its own non-null one and checks for null before forwarding.
                        listener.onVerifySuccess(new BdResponse(result));
                    }
                });
            }
        }.start();
    }

    /**
     * Uploads the single cached image stored under type to the OCR path and returns the server
     * reply through the listener on the main thread. useMode picks between
     * UrlConstant.getOcrPath(true) and UrlConstant.getOcrV1Path(). The work runs on a BcThread,
     * and any exception, including one from compress or the upload, becomes an error BdResponse
     * instead of escaping the thread.
     */
    public void uploadFaceImage(final Context context, final VerifyCallbacks.VerifySuccessListener listener,
            final String type,
            final int quality,
            final boolean useMode,
            final Map<String, String> params) {
        if (PatchProxy.proxy(
                new Object[]{context, listener, type,
                        Integer.valueOf(quality), new Byte(useMode ? (byte) 1 : (byte) 0), params}, this,
                redirect, false, 11897).isSupported) {
            return;
        }
        new BcThread() {
            public static ChangeQuickRedirect redirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this,
                        redirect, false, 11868).isSupported) {
                    return;
                }
                try {
                    // The caller's map is used as is, not copied, so image_type is written into
                    // the map the caller passed in; a null map is replaced by a fresh one.
                    Map<String, String> requestParams = params != null ? params : new HashMap<>();
                    if (!TextUtils.isEmpty(type)) {
                        requestParams.put("image_type", type);
                    }
                    ByteArrayOutputStream imageOutputStream = new ByteArrayOutputStream();
                    // Quality 0 means "use the default": 0 becomes 85, while 70 stays 70.
                    // Bitmap.compress rejects values outside 0 to 100 with
                    // IllegalArgumentException, which lands in the catch block below and is
                    // reported as an error response.
                    int qualityInt = quality;
                    if (qualityInt == 0) {
                        qualityInt = 85;
                    }
                    ExifInterface exifInterface = null;
                    // When nothing is cached under type, or the holder has no bitmap, the stream
                    // stays empty and exifInterface stays null, so an empty byte array is still
                    // sent as the image part rather than the upload being skipped.
                    BitmapExifHolder bitmapHolder = CertImageCache.cache.get(type);
                    if (bitmapHolder != null &&
                            bitmapHolder.getBitmap() != null) {
                        bitmapHolder.getBitmap().compress(Bitmap.CompressFormat.JPEG, qualityInt, imageOutputStream);
                        exifInterface = bitmapHolder.getExifInterface();
                    }
                    // Taken after compress has written to the stream, so it holds the full JPEG,
                    // or zero bytes when there was no bitmap.
                    byte[] image = imageOutputStream.toByteArray();

                    // 把Exif信息写回图片
                    image = rotateImageByExif(context, exifInterface, image);
                    Map<String, Pair<String, byte[]>> imagePairMap = new HashMap<>();
                    // The multipart field is "image" and the file name is "image.jpg", whatever
                    // the image type is.
                    imagePairMap.put("image", new Pair<>("image.jpg", image));
                    // useMode true sends to getOcrPath(true), the same path
                    // uploadIdCardImagesByMode uses when its flag is true; false sends to
                    // getOcrV1Path().
                    final BoolResult response = client.postMultipart(useMode ? UrlConstant.getOcrPath(true) :
                                    UrlConstant.getOcrV1Path(), requestParams,
                            imagePairMap);
                    BytedCertManager.getInstance().postToMain(new Runnable() {
                        public static ChangeQuickRedirect redirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this,
                                    redirect, false, 11866).isSupported) {
                                return;
                            }
                            listener.onVerifySuccess(new BdResponse(response));
                        }
                    });
                } catch (Exception e) {
                    // From here on the error path is the same in every upload method:
                    // CertConstants.getErrorCode maps the exception to a code, the client reports
                    // it, and the code plus CertLogger's message travel as a Pair.
                    e.printStackTrace();
                    // The error code is worked out once so that the report and the pair sent to
                    // the listener carry the same number.
                    int errorCode = CertConstants.getErrorCode(e);
                    client.reportError(e, errorCode);
                    final Pair<Integer, String> errorResponse =
                            new Pair<>(errorCode, CertLogger.getErrorMessage(e));
                    BytedCertManager.getInstance().postToMain(new Runnable() {
                        public static ChangeQuickRedirect redirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this,
                                    redirect, false, 11867).isSupported) {
                                return;
                            }
                            // Errors arrive through the same onVerifySuccess callback as
                            // successes; the listener tells them apart only by the BdResponse,
                            // which here is built from the Pair constructor instead of the
                            // BoolResult one.
                            listener.onVerifySuccess(new BdResponse(errorResponse));
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * 身份证
     */
    public void uploadIdCardImages(final Context context, final VerifyCallbacks.VerifySuccessListener listener,
            final int quality,
            final Map<String, String> params) {
        // Uploads the cached "front" and "back" ID images together to
        // UrlConstant.getOcrUcenterPath(). Each side is optional: a side that is missing, or has
        // no bitmap, is left out of the multipart map, so with both missing the request carries
        // only the params.
        if (PatchProxy.proxy(new Object[]{context, listener, Integer.valueOf(quality),
                params}, this, redirect, false, 11893).isSupported) {
            return;
        }
        new BcThread() {
            public static ChangeQuickRedirect redirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this,
                        redirect, false, 11871).isSupported) {
                    return;
                }
                try {
                    // As in the other upload methods, a non-null params map is the caller's own
                    // map and is passed on to the client without being copied.
                    Map<String, String> requestParams = params != null ? params : new HashMap<>();
                    ByteArrayOutputStream imageOutputStream = new ByteArrayOutputStream();
                    int qualityInt = quality;
                    if (qualityInt == 0) {
                        qualityInt = 85;
                    }
                    Map<String, Pair<String, byte[]>> imagePairMap = new HashMap<>();
                    // The front image is compressed into imageOutputStream, which was created
                    // above and is used only for this side.
                    BitmapExifHolder bitmapHolder = CertImageCache.cache.get("front");
                    byte[] image = null;
                    if (bitmapHolder != null &&
                            bitmapHolder.getBitmap() != null) {
                        bitmapHolder.getBitmap().compress(Bitmap.CompressFormat.JPEG, qualityInt, imageOutputStream);
                        ExifInterface exifInterface = bitmapHolder.getExifInterface();
                        image = imageOutputStream.toByteArray();
                        // 把Exif信息写回图片
                        image = rotateImageByExif(context, exifInterface, image);
                        // The front part is keyed "front_image" with file name "front_image.jpg";
                        // the back part below follows the same pattern under "back_image".
                        imagePairMap.put("front_image", new Pair<>("front_image.jpg", image));
                    }
                    // bitmapHolder is reused for the back side; the front bytes are already stored
                    // in imagePairMap, so overwriting the local variables does not affect them.
                    bitmapHolder = CertImageCache.cache.get("back");
                    if (bitmapHolder != null &&
                            bitmapHolder.getBitmap() != null) {
                        // The back side gets its own stream, because writing into
                        // imageOutputStream would append the back JPEG after the front one and
                        // produce bytes that are no longer a single JPEG.
                        ByteArrayOutputStream backOutputStream = new ByteArrayOutputStream();
                        bitmapHolder.getBitmap().compress(Bitmap.CompressFormat.JPEG, qualityInt, backOutputStream);
                        ExifInterface exifInterface = bitmapHolder.getExifInterface();
                        image = backOutputStream.toByteArray();
                        // 把Exif信息写回图片
                        image = rotateImageByExif(context, exifInterface, image);
                        imagePairMap.put("back_image", new Pair<>("back_image.jpg", image));
                    }
                    // Both sides go in one multipart request, so the server sees them together and
                    // one reply covers both.
                    final BoolResult response = client.postMultipart(UrlConstant.getOcrUcenterPath(),
                            requestParams,
                            imagePairMap);
                    BytedCertManager.getInstance().postToMain(new Runnable() {
                        public static ChangeQuickRedirect redirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this,
                                    redirect, false, 11869).isSupported) {
                                return;
                            }
                            listener.onVerifySuccess(new BdResponse(response));
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    int errorCode = CertConstants.getErrorCode(e);
                    client.reportError(e, errorCode);
                    final Pair<Integer, String> errorResponse =
                            new Pair<>(errorCode, CertLogger.getErrorMessage(e));
                    BytedCertManager.getInstance().postToMain(new Runnable() {
                        public static ChangeQuickRedirect redirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this,
                                    redirect, false, 11870).isSupported) {
                                return;
                            }
                            listener.onVerifySuccess(new BdResponse(errorResponse));
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * 上传指定文件类型的图片
     */
    public void uploadNamedImage(final Context context, final VerifyCallbacks.VerifySuccessListener listener,
            final String type,
            final String tossKey,
            final String filedKey,
            final int quality,
            final Map<String, String> params) {
        if (PatchProxy.proxy(
                new Object[]{context, listener, type, tossKey, filedKey, Integer.valueOf(quality), params},
                this,
                redirect, false, 11908).isSupported) {
            return;
        }
        new BcThread() {
            public static ChangeQuickRedirect redirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this,
                        redirect, false, 11874).isSupported) {
                    return;
                }
                try {
                    // Like uploadFaceImage, this writes image_type into the caller's params map
                    // when type is non-empty.
                    Map<String, String> requestParams = params != null ? params : new HashMap<>();
                    if (!TextUtils.isEmpty(type)) {
                        requestParams.put("image_type", type);
                    }
                    ByteArrayOutputStream imageOutputStream = new ByteArrayOutputStream();
                    int qualityInt = quality;
                    if (qualityInt == 0) {
                        qualityInt = 85;
                    }
                    ExifInterface exifInterface = null;
                    // The cache is looked up by type; if nothing is found, an empty byte array is
                    // uploaded, since the stream is still empty and the null exif leaves the bytes
                    // unchanged.
                    BitmapExifHolder bitmapHolder = CertImageCache.cache.get(type);
                    if (bitmapHolder != null && bitmapHolder.getBitmap() != null) {
                        bitmapHolder.getBitmap().compress(Bitmap.CompressFormat.JPEG, qualityInt, imageOutputStream);
                        exifInterface = bitmapHolder.getExifInterface();
                    }
                    byte[] image = imageOutputStream.toByteArray();
                    // 把Exif信息写回图片
                    image = rotateImageByExif(context, exifInterface, image);
                    Map<String, Pair<String, byte[]>> imagePairMap = new HashMap<>();
                    Pair<String, byte[]> pair = new Pair<>("image.jpg", image);
                    // An empty or null filedKey falls back to the field name "image"; otherwise
                    // the caller's key names the part, while the file name stays "image.jpg" in
                    // both cases.
                    if (TextUtils.isEmpty(filedKey)) {
                        imagePairMap.put("image", pair);
                    } else {
                        imagePairMap.put(filedKey, pair);
                    }
                    // Unlike the other image methods, this goes through client.uploadFile with
                    // tossKey rather than postMultipart with a URL, so tossKey decides where the
                    // upload goes.
                    final BoolResult response = client.uploadFile(tossKey,
                            requestParams,
                            imagePairMap);
                    BytedCertManager.getInstance().postToMain(new Runnable() {
                        public static ChangeQuickRedirect redirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this,
                                    redirect, false, 11872).isSupported) {
                                return;
                            }
                            listener.onVerifySuccess(new BdResponse(response));
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    int errorCode = CertConstants.getErrorCode(e);
                    client.reportError(e, errorCode);
                    final Pair<Integer, String> errorResponse =
                            new Pair<>(errorCode, CertLogger.getErrorMessage(e));
                    BytedCertManager.getInstance().postToMain(new Runnable() {
                        public static ChangeQuickRedirect redirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this,
                                    redirect, false, 11873).isSupported) {
                                return;
                            }
                            listener.onVerifySuccess(new BdResponse(errorResponse));
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * 身份证
     */
    public void uploadIdCardImagesByMode(final Context context,
            final VerifyCallbacks.VerifySuccessListener listener,
            final int quality,
            final boolean useOcrV2,
            final Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{context, listener, Integer.valueOf(quality),
                new Byte(useOcrV2 ? (byte) 1 : (byte) 0), params}, this, redirect, false, 11906).isSupported) {
            return;
        }
        new BcThread() {
            public static ChangeQuickRedirect redirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this,
                        redirect, false, 11877).isSupported) {
                    return;
                }
                try {
                    // Same front/back flow as uploadIdCardImages; the only difference is the
                    // endpoint, chosen by useOcrV2.
                    Map<String, String> requestParams = params != null ? params : new HashMap<>();
                    ByteArrayOutputStream imageOutputStream = new ByteArrayOutputStream();
                    int qualityInt = quality;
                    if (qualityInt == 0) {
                        qualityInt = 85;
                    }
                    Map<String, Pair<String, byte[]>> imagePairMap = new HashMap<>();
                    // Each side is optional; a side with no cached bitmap is left out of the
                    // multipart map rather than sent empty.
                    BitmapExifHolder bitmapHolder = CertImageCache.cache.get("front");
                    byte[] image = null;
                    ExifInterface exifInterface;
                    if (bitmapHolder != null &&
                            bitmapHolder.getBitmap() != null) {
                        bitmapHolder.getBitmap().compress(Bitmap.CompressFormat.JPEG, qualityInt, imageOutputStream);
                        exifInterface = bitmapHolder.getExifInterface();
                        image = imageOutputStream.toByteArray();
                        // 把Exif信息写回图片
                        image = rotateImageByExif(context, exifInterface, image);
                        imagePairMap.put("front_image", new Pair<>("front_image.jpg", image));
                    }
                    bitmapHolder = CertImageCache.cache.get("back");
                    if (bitmapHolder != null &&
                            bitmapHolder.getBitmap() != null) {
                        // The back side compresses into its own stream so its bytes do not get
                        // appended after the front JPEG.
                        ByteArrayOutputStream backOutputStream = new ByteArrayOutputStream();
                        bitmapHolder.getBitmap().compress(Bitmap.CompressFormat.JPEG, qualityInt, backOutputStream);
                        exifInterface = bitmapHolder.getExifInterface();
                        image = backOutputStream.toByteArray();
                        // 把Exif信息写回图片
                        image = rotateImageByExif(context, exifInterface, image);
                        imagePairMap.put("back_image", new Pair<>("back_image.jpg", image));
                    }
                    // useOcrV2 goes straight to UrlConstant.getOcrPath, so the same front/back
                    // parts can go to either OCR endpoint.
                    final BoolResult response = client.postMultipart(UrlConstant.getOcrPath(useOcrV2), requestParams,
                            imagePairMap);
                    BytedCertManager.getInstance().postToMain(new Runnable() {
                        public static ChangeQuickRedirect redirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this,
                                    redirect, false, 11875).isSupported) {
                                return;
                            }
                            listener.onVerifySuccess(new BdResponse(response));
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    int errorCode = CertConstants.getErrorCode(e);
                    client.reportError(e, errorCode);
                    final Pair<Integer, String> errorResponse =
                            new Pair<>(errorCode, CertLogger.getErrorMessage(e));
                    BytedCertManager.getInstance().postToMain(new Runnable() {
                        public static ChangeQuickRedirect redirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this,
                                    redirect, false, 11876).isSupported) {
                                return;
                            }
                            listener.onVerifySuccess(new BdResponse(errorResponse));
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * 身份证图片及身份信息
     */
    public void uploadIdCardWithIdentity(final Context context,
            final VerifyCallbacks.VerifySuccessListener listener,
            final String identityCode,
            final String identityName,
            final String identityType,
            final int quality,
            final Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{context, listener, identityCode, identityName, identityType,
                Integer.valueOf(quality), params}, this, redirect, false, 11902).isSupported) {
            return;
        }
        new BcThread() {
            public static ChangeQuickRedirect redirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this,
                        redirect, false, 11880).isSupported) {
                    return;
                }
                try {
                    // The three identity fields below are written into this map, which is the
                    // caller's own map whenever one was passed.
                    Map<String, String> requestParams = params != null ? params : new HashMap<>();
                    ByteArrayOutputStream imageOutputStream = new ByteArrayOutputStream();
                    int qualityInt = quality;
                    if (qualityInt == 0) {
                        qualityInt = 85;
                    }
                    Map<String, Pair<String, byte[]>> imagePairMap = new HashMap<>();
                    // The front and back sides are handled exactly as in uploadIdCardImages; this
                    // version keeps a separate backHolder variable and passes the stream bytes
                    // straight to rotateImageByExif.
                    BitmapExifHolder bitmapHolder = CertImageCache.cache.get("front");
                    if (bitmapHolder != null &&
                            bitmapHolder.getBitmap() != null) {
                        bitmapHolder.getBitmap().compress(Bitmap.CompressFormat.JPEG, qualityInt, imageOutputStream);
                        ExifInterface exifInterface = bitmapHolder.getExifInterface();
                        // 把Exif信息写回图片
                        byte[] image = rotateImageByExif(context, exifInterface, imageOutputStream.toByteArray());
                        imagePairMap.put("front_image", new Pair<>("front_image.jpg", image));
                    }
                    BitmapExifHolder backHolder = CertImageCache.cache.get("back");
                    if (backHolder != null &&
                            backHolder.getBitmap() != null) {
                        // A fresh stream for the back side keeps the two JPEGs in separate byte
                        // arrays.
                        ByteArrayOutputStream backOutputStream = new ByteArrayOutputStream();
                        backHolder.getBitmap().compress(Bitmap.CompressFormat.JPEG, qualityInt, backOutputStream);
                        ExifInterface exifInterface = backHolder.getExifInterface();
                        // 把Exif信息写回图片
                        byte[] image = rotateImageByExif(context, exifInterface, backOutputStream.toByteArray());
                        imagePairMap.put("back_image", new Pair<>("back_image.jpg", image));
                    }
                    // The identity fields are put without an empty check, so null or "" values are
                    // stored as they are; uploadRealPersonImages, by contrast, skips empty ones.
                    requestParams.put("identity_code", identityCode);
                    requestParams.put("identity_name", identityName);
                    requestParams.put("identity_type", identityType);
                    // Images and identity fields go in one multipart request to
                    // UrlConstant.getIdCardVerifyPath().
                    final BoolResult response = client.postMultipart(UrlConstant.getIdCardVerifyPath(),
                            requestParams, imagePairMap);
                    BytedCertManager.getInstance().postToMain(new Runnable() {
                        public static ChangeQuickRedirect redirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this,
                                    redirect, false, 11878).isSupported) {
                                return;
                            }
                            listener.onVerifySuccess(new BdResponse(response));
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    int errorCode = CertConstants.getErrorCode(e);
                    client.reportError(e, errorCode);
                    final Pair<Integer, String> errorResponse =
                            new Pair<>(errorCode, CertLogger.getErrorMessage(e));
                    BytedCertManager.getInstance().postToMain(new Runnable() {
                        public static ChangeQuickRedirect redirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this,
                                    redirect, false, 11879).isSupported) {
                                return;
                            }
                            listener.onVerifySuccess(new BdResponse(errorResponse));
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * 人脸检测结果
     */
    public void uploadFaceDetectionData(final VerifyCallbacks.VerifySuccessListener listener,
            final boolean useOcrV2,
            final String url,
            final String sdkData,
            final Map<String, String> params) {

        // Zips sdkData into a single "sdk_data" entry, posts it as a multipart file to url, and
        // after calling the listener logs a "face_detection_data_upload" event with timing, sizes
        // and outcome. useOcrV2 is passed only to the PatchProxy check and is not read anywhere
        // else in this method.
        if (PatchProxy.proxy(new Object[]{listener, new Byte(useOcrV2 ? (byte) 1 : (byte) 0), url, sdkData, params},
                this, redirect, false, 11895).isSupported) {
            return;
        }
        new BcThread() {
            public static ChangeQuickRedirect redirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this,
                        redirect, false, 11883).isSupported) {
                    return;
                }
                try {
                    // When the zip succeeds, "compress" = "1" is written into this map, which is
                    // the caller's own map when one was given.
                    Map<String, String> requestParams = params != null ? params : new HashMap<>();
                    // sdkData 数据压缩
                    Map<String, Pair<String, byte[]>> imagePairMap = new HashMap<>();
                    final JSONObject jsonObject = new JSONObject();
                    boolean compressResult = false;
                    String compressFailReason = "";
                    // start is read twice: once for the time the compression took, and again on
                    // the main thread for the total time up to the callback.
                    long start = System.currentTimeMillis();
                    Pair<String, byte[]> compressPair = null;
                    ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                    // String.getBytes() uses the platform default charset, which is UTF-8 on
                    // Android; a null sdkData throws here and is turned into an error response by
                    // the outer catch.
                    byte[] bytes = sdkData.getBytes();
                    ZipOutputStream zipOutputStream = null;
                    try {
                        // The nested try keeps a zip failure from aborting the upload: the
                        // exception message is kept as the failure reason and the raw bytes are
                        // sent instead.
                        zipOutputStream = new ZipOutputStream(outStream);
                        ZipEntry zipEntry = new ZipEntry("sdk_data");
                        zipOutputStream.putNextEntry(zipEntry);
                        zipOutputStream.write(bytes);
                        zipOutputStream.closeEntry();

                    } catch (Exception e) {
                        // getMessage can be null, in which case the logged compress_fail_reason is
                        // null.
                        compressFailReason = e.getMessage();
                    }
                    // ZipOutputStream.close finishes the archive and writes its closing records
                    // into outStream; ByteArrayOutputStream.close has no effect, so closing it
                    // first neither blocks that write nor stops toByteArray from working
                    // afterwards. Exceptions from closing are ignored.
                    try {
                        outStream.close();
                        if (zipOutputStream != null) {
                            zipOutputStream.close();
                        }
                    } catch (Exception e) {
                    }
                    // Read after the zip stream is closed, so the array holds the finished archive
                    // rather than a partly written one.
                    byte[] compressBytes = outStream.toByteArray();
                    // Success is judged only by whether any bytes were written; if the zip stream
                    // failed before writing anything, the array is empty and the raw bytes are
                    // sent instead.
                    if (compressBytes.length > 0) {
                        compressResult = true;
                    }
                    long end = System.currentTimeMillis();
                    long duration = end - start;
                    // These fields describe only the compression step: its duration in
                    // milliseconds, the raw size, and success or failure.
                    jsonObject.put("compress_duration", duration);
                    jsonObject.put("size", bytes.length);
                    jsonObject.put("compress_duration", duration);
                    jsonObject.put("compress_result", compressResult ? "success" : "fail");
                    // On success the file part carries the zip archive and the request is marked
                    // with compress=1; on failure the request gets no compress field, the raw
                    // bytes are sent under the same name, and the "0" marker and reason go only
                    // into the log event.
                    if (compressResult) {
                        compressPair = new Pair<>("sdk_data", compressBytes);
                        requestParams.put("compress", "1");
                        jsonObject.put("compress_size", compressBytes.length);
                    } else {
                        compressPair = new Pair<>("sdk_data", bytes);
                        jsonObject.put("compress", "0");
                        jsonObject.put("compress_fail_reason", compressFailReason);
                    }
                    // The part key and its file name are both "sdk_data", whether the bytes are
                    // zipped or raw.
                    imagePairMap.put("sdk_data", compressPair);
                    // The upload happens only after compression and its logging fields are done;
                    // the JSON object stays local until the callback below adds the outcome and
                    // sends it.
                    final BoolResult result = client.postMultipart(url, requestParams, imagePairMap);
                    BytedCertManager.getInstance().postToMain(new Runnable() {
                        public static ChangeQuickRedirect redirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this,
                                    redirect, false, 11881).isSupported) {
                                return;
                            }
                            // The listener runs before the log fields are added, so an exception
                            // thrown by the listener would stop the event from being logged; the
                            // event itself is sent from the main thread.
                            listener.onVerifySuccess(new BdResponse(result));
                            try {
                                // fail_reason is added only when the upload failed, taken from the
                                // BoolResult's errorMsg.
                                jsonObject.put("result", result.success ? "success" : "fail");
                                if (!result.success) {
                                    jsonObject.put("fail_reason",
                                            result.errorMsg);
                                }
                                // Measured on the main thread from the start of compression, so
                                // this duration includes zipping, the upload and the wait before
                                // the posted runnable runs; JSON errors are ignored so that
                                // logging still happens.
                                jsonObject.put("duration",
                                        System.currentTimeMillis() - start);
                            } catch (Exception e) {
                            }
                            // 上报sdkData上传结果
                            client.logEvent("face_detection_data_upload", jsonObject);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    int errorCode = CertConstants.getErrorCode(e);
                    client.reportError(e, errorCode);
                    final Pair<Integer, String> errorResponse =
                            new Pair<>(errorCode, CertLogger.getErrorMessage(e));
                    BytedCertManager.getInstance().postToMain(new Runnable() {
                        public static ChangeQuickRedirect redirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this,
                                    redirect, false, 11882).isSupported) {
                                return;
                            }
                            listener.onVerifySuccess(new BdResponse(errorResponse));
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * 上传sdkData
     */
    public void uploadSdkData(final VerifyCallbacks.VerifySuccessListener listener,
            final String url, final String sdkData,
            final Map<String, String> params) {

        if (PatchProxy.proxy(new Object[]{listener, url, sdkData, params},
                this, redirect, false, 11903).isSupported) {
            return;
        }
        new BcThread() {

            public static ChangeQuickRedirect redirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this,
                        redirect, false, 11889).isSupported) {
                    return;
                }
                try {
                    // Sends sdkData as a raw multipart file with no compression, unlike
                    // uploadFaceDetectionData.
                    Map<String, String> requestParams = params != null ? params : new HashMap<>();
                    Map<String, Pair<String, byte[]>> imagePairMap = new HashMap<>();
                    Pair<String, byte[]> sdkPair = null;
                    // When sdkData is null or "", no file part is added and the request carries
                    // only the params.
                    if (!TextUtils.isEmpty(sdkData)) {
                        sdkPair = new Pair<>("sdk_data", sdkData.getBytes());
                        imagePairMap.put("sdk_data", sdkPair);
                    }
                    // The URL comes from the caller as is; this method adds no path of its own.
                    final BoolResult result = client.postMultipart(url, requestParams, imagePairMap);
                    BytedCertManager.getInstance().postToMain(new Runnable() {
                        public static ChangeQuickRedirect redirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this,
                                    redirect, false, 11887).isSupported) {
                                return;
                            }
                            listener.onVerifySuccess(new BdResponse(result));
                        }
                    });
                } catch (final Exception e) {
                    e.printStackTrace();
                    int errorCode = CertConstants.getErrorCode(e);
                    client.reportError(e, errorCode);
                    final Pair<Integer, String> errorResponse =
                            new Pair<>(errorCode, CertLogger.getErrorMessage(e));
                    BytedCertManager.getInstance().postToMain(new Runnable() {
                        public static ChangeQuickRedirect redirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this,
                                    redirect, false, 11888).isSupported) {
                                return;
                            }
                            listener.onVerifySuccess(new BdResponse(errorResponse));
                        }
                    });
                }

            }
        }.start();
    }

    /**
     * Uploads identity fields plus the cached "front" and "hold" images to the manual check path
     * chosen by useManualCheck. When type is "3", no images are attached and only the params go
     * up. Results and errors reach the listener on the main thread, as in the other upload
     * methods.
     */
    public void uploadRealPersonImages(final Context context,
            final VerifyCallbacks.VerifySuccessListener listener,
            final String identityCode,
            final String identityName,
            final String identityType,
            final String type,
            final int quality,
            final boolean useManualCheck,
            final Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{context, listener, identityCode, identityName, identityType, type,
                Integer.valueOf(quality), new Byte(useManualCheck ? (byte) 1 : (byte) 0),
                params}, this, redirect, false, 11901).isSupported) {
            return;
        }
        new BcThread() {
            public static ChangeQuickRedirect redirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this,
                        redirect, false, 11859).isSupported) {
                    return;
                }
                try {
                    // Identity and type fields below are added only when non-empty, so a caller
                    // can pass some of them as null without sending empty values.
                    Map<String, String> requestParams = params != null ? params : new HashMap<>();

                    if (!TextUtils.isEmpty(identityCode)) {
                        requestParams.put("identity_code", identityCode);
                    }
                    if (!TextUtils.isEmpty(identityName)) {
                        requestParams.put("identity_name", identityName);
                    }
                    if (!TextUtils.isEmpty(identityType)) {
                        requestParams.put("identity_type", identityType);
                    }
                    if (!TextUtils.isEmpty(type)) {
                        requestParams.put("type", type);
                    }
                    // Only the exact string "3" skips images; any other type, including null,
                    // takes the image branch.
                    boolean noImageForLiveCheck = "3".equals(type);
                    Map<String, Pair<String, byte[]>> imagePairMap = new HashMap<>();
                    if (!noImageForLiveCheck) {
                        byte[] frontImage = null;
                        ByteArrayOutputStream imageOutputStream = new ByteArrayOutputStream();
                        ByteArrayOutputStream holdOutputStream = new ByteArrayOutputStream();
                        // Same default as the other methods: 0 becomes 85, and other values are
                        // passed to compress unchanged.
                        int qualityInt = quality;
                        if (qualityInt == 0) {
                            qualityInt = 85;
                        }
                        // The front side gets rotateImageByExif like the others; if it is missing,
                        // frontImage stays null.
                        BitmapExifHolder bitmapHolder = CertImageCache.cache.get("front");
                        if (bitmapHolder != null &&
                                bitmapHolder.getBitmap() != null) {
                            CertImageCache.cache.get("front").getBitmap()
                                    .compress(Bitmap.CompressFormat.JPEG, qualityInt, imageOutputStream);
                            ExifInterface exifInterface = bitmapHolder.getExifInterface();
                            frontImage = imageOutputStream.toByteArray();
                            frontImage = rotateImageByExif(context, exifInterface, frontImage);
                        }

                        byte[] hold = null;
                        // The "hold" cache entry is uploaded under the field "real_person_image".
                        BitmapExifHolder holdHolder = CertImageCache.cache.get("hold");
                        if (holdHolder != null &&
                                holdHolder.getBitmap() != null) {
                            holdHolder.getBitmap().compress(Bitmap.CompressFormat.JPEG, qualityInt,
                                    holdOutputStream);
                            hold = holdOutputStream.toByteArray();
                            // 把Exif信息写回图片
                            hold = rotateImageByExif(context, holdHolder.getExifInterface(), hold);
                        }
                        // Both parts are always put into the map in the image branch, even when a
                        // bitmap was missing and the byte array is null; here the pair's first
                        // value is the field name, not a ".jpg" file name as in the other methods.
                        Pair<String, byte[]> frontPair = new Pair<>("front_image", frontImage);
                        Pair<String, byte[]> holdImage = new Pair<>("real_person_image", hold);

                        imagePairMap.put("front_image", frontPair);
                        imagePairMap.put("real_person_image", holdImage);
                    }

                    // useManualCheck picks the endpoint through UrlConstant.getManualCheckPath;
                    // the request is the same either way.
                    final BoolResult response = client.postMultipart(UrlConstant.getManualCheckPath(useManualCheck),
                            requestParams, imagePairMap);
                    BytedCertManager.getInstance().postToMain(new Runnable() {
                        public static ChangeQuickRedirect redirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this,
                                    redirect, false, 11857).isSupported) {
                                return;
                            }
                            listener.onVerifySuccess(new BdResponse(response));
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    int errorCode = CertConstants.getErrorCode(e);
                    client.reportError(e, errorCode);
                    final Pair<Integer, String> errorResponse =
                            new Pair<>(errorCode, CertLogger.getErrorMessage(e));
                    BytedCertManager.getInstance().postToMain(new Runnable() {
                        public static ChangeQuickRedirect redirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this,
                                    redirect, false, 11858).isSupported) {
                                return;
                            }
                            listener.onVerifySuccess(new BdResponse(errorResponse));
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * 拉取活体结果
     */
    public void fetchLivenessResult(final VerifyCallbacks.VerifySuccessListener listener,
            final boolean useOcrV2,
            final Map<String, String> params) {
        // Fetches the liveness result by GET through requestJson. params must be non-null, because
        // liveness_type is read from it before the request starts.
        if (PatchProxy.proxy(new Object[]{listener, new Byte(useOcrV2 ? (byte) 1 : (byte) 0), params},
                this, redirect, false, 11904).isSupported) {
            return;
        }
        // Only a liveness_type exactly equal to "video" selects the video variant of the path; a
        // missing key gives null, which selects the other variant.
        String livenessType = params.get("liveness_type");
        requestJson(listener, "GET",
                UrlConstant.getLiveDetectPath(useOcrV2, TextUtils.equals("video", livenessType)), params);
    }

    /**
     * 查询人脸检测结果
     */
    public void queryFaceResult(final VerifyCallbacks.VerifySuccessListener listener, final String faceKey,
            final Map<String, String> params) {
        // Posts the query through requestJson, but routes the reply through a wrapper listener so
        // that a timestamp is recorded before the caller sees the response.
        if (PatchProxy.proxy(new Object[]{listener, faceKey, params}, this, redirect, false, 11896).isSupported) {
            return;
        }
        // The wrapper is called on the main thread, because requestJson posts its callback there;
        // that is also where recordTimestamp runs.
        VerifyCallbacks.VerifySuccessListener successListener = new VerifyCallbacks.VerifySuccessListener() {
            public static ChangeQuickRedirect redirect;

            @Override
            public void onVerifySuccess(BdResponse response) {
                if (PatchProxy.proxy(new Object[]{response}, this,
                        redirect, false, 11863).isSupported) {
                    return;
                }
                // The JsCallback is looked up by faceKey when the reply arrives, not when the
                // query starts; if none is registered under that key, no timestamp is recorded and
                // the reply is still forwarded.
                JsCallback callBack = BytedCertManager.getInstance().getResult(faceKey);
                if (callBack != null) {
                    callBack.recordTimestamp("face_qeury_result", "face_detect_timestamp");
                }
                // Checking for null here lets callers pass a null listener; requestJson never sees
                // it, because it gets the wrapper instead.
                if (listener != null) {
                    listener.onVerifySuccess(response);
                }
            }
        };
        // The query always uses POST to UrlConstant.getQueryPath(); faceKey is used only for the
        // timestamp lookup and is not added to params.
        requestJson(successListener, "POST", UrlConstant.getQueryPath(), params);
    }

    /**
     * post 上传二进制数据 流
     */
    public void postMultipart(final VerifyCallbacks.VerifySuccessListener listener,
            final Map<String, String> params,
            final Map<String, Pair<String,
                    byte[]>> stringPairMap) {
        if (PatchProxy.proxy(new Object[]{listener, params, stringPairMap},
                this, redirect, false, 11900).isSupported) {
            return;
        }
        new BcThread() {
            public static ChangeQuickRedirect redirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this,
                        redirect, false, 11864).isSupported) {
                    return;
                }
                // The params are copied, so the caller's map is not changed by the client; a null
                // map becomes an empty one.
                Map<String, String> sub = params != null ? new HashMap<>(params) : new HashMap<>();
                // The file parts are passed on as given, to UrlConstant.getSaveCertVideoPath().
                BoolResult result = client.postMultipart(UrlConstant.getSaveCertVideoPath(), sub, stringPairMap);
                // The listener is called on the worker thread, not posted to the main thread, so a
                // listener that touches the UI has to switch threads itself.
                listener.onVerifySuccess(new BdResponse(result));
            }
        }.start();
    }

    /**
     * Same flow as postMultipart, but sends to UrlConstant.getUploadShootVideoPath(); the params
     * are copied and the listener runs on the worker thread.
     */
    public void postFormData(final VerifyCallbacks.VerifySuccessListener listener,
            final Map<String, String> params,
            final Map<String, Pair<String, byte[]>> stringPairMap) {
        if (PatchProxy.proxy(new Object[]{listener, params, stringPairMap}, this, redirect, false, 11907).isSupported) {
            return;
        }
        new BcThread() {
            public static ChangeQuickRedirect redirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this,
                        redirect, false, 11865).isSupported) {
                    return;
                }
                // Copying the params keeps the caller's map unchanged; a null map becomes an empty
                // one.
                Map<String, String> sub = params != null ? new HashMap<>(params) : new HashMap<>();
                BoolResult result = client.postMultipart(UrlConstant.getUploadShootVideoPath(),
                        sub, stringPairMap);
                // No postToMain here either, so the callback runs on the BcThread that made the
                // request.
                listener.onVerifySuccess(new BdResponse(result));
            }
        }.start();
    }

    /**
     * GETs the video shoot config through requestJson, so the reply arrives on the main thread.
     */
    public void getWithParams(final Map<String, String> params,
            final VerifyCallbacks.VerifySuccessListener listener) {
        if (PatchProxy.proxy(new Object[]{params, listener}, this,
                redirect, false, 11891).isSupported) {
            return;
        }
        // requestJson does not copy params itself, so the copy here keeps the caller's map apart
        // from the request.
        Map<String, String> sub = params != null ? new HashMap<>(params) : new HashMap<>();
        requestJson(listener, "GET", UrlConstant.getVideoShootConfigPath(), sub);
    }

    // 经临时文件写入Exif信息后读回图片数据，失败时返回原数据
    private byte[] rotateImageByExif(Context context, ExifInterface exif, byte[] imageBytes) {
        // When the proxy handles the call, its result is cast to byte[] and returned instead of
        // doing the file round trip.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, exif, imageBytes}, this,
                redirect, false, 11892);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        // With no exif there is nothing to copy, so the compressed bytes go out unchanged; this is
        // the case for every missing bitmap, because those paths pass a null exif.
        if (exif == null) {
            return imageBytes;
        }
        try {
            // System.nanoTime in the file name keeps concurrent uploads on separate threads from
            // writing to the same temporary file in practice.
            String tmpFilePath = CertFileUtils
                    .saveImageBytes(context, imageBytes, "img_tmp_" + System.nanoTime() + ".jpg");
            // An empty path means the save failed; the original bytes are returned and no copy or
            // delete is attempted.
            if (!TextUtils.isEmpty(tmpFilePath)) {
                CertFileUtils.copyExifAttributes(exif, tmpFilePath);
                // A null result keeps the original bytes, so the caller always gets usable image
                // data, with or without the exif attributes.
                byte[] fileBytes = CertFileUtils.readFileBytesStrict(tmpFilePath);
                if (fileBytes != null) {
                    imageBytes = fileBytes;
                }
                // The temporary file is removed after reading, so each call leaves nothing behind
                // on a normal run.
                CertFileUtils.deleteFile(tmpFilePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageBytes;
    }
}
