package com.ss.android.ugc.aweme.cert_api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.ss.android.ugc.aweme.cert_api.interfaces.ICertFaceLiveCallback;
import com.ss.android.ugc.aweme.cert_api.interfaces.ICertResDownloadCallback;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Face liveness, OCR and real-name certification functions exposed to the host app.
 */
public interface IAwemeCert {
    /**
     * 发起人脸活体检测
     */
    void startFaceLiveness(Context context, String bizToken, String faceToken, FaceLiveProxyCallback callback);

    /**
     * Sets user info as string key-value pairs.
     */
    void setUsrInfo(HashMap<String, String> info);

    /**
     * 接入层自定义UI样式
     */
    void setTheme(HashMap<String, Object> theme);

    /**
     * 用于检测Res和下载资源
     */
    void checkAndDownloadRes(Context context, HashMap<String, String> info, ICertResDownloadCallback callback);

    /**
     * Checks whether resources are loaded and reports through the callback.
     */
    void checkLoadStatus(Context context, HashMap<String, String> info, ICertResDownloadCallback callback);

    /**
     * 发起实名认证
     */
    void startBytedCert(Activity activity);

    /**
     * 接入层提供 H5 事件回调接口代理对象
     */
    void setH5CallbackProxy(H5CallbackProxy callbackProxy);

    /**
     * 接入层提供Web进度回调接口代理对象
     */
    void setProgressCallbackProxy(ProgressCallbackProxy callbackProxy);

    /**
     * 获取拍摄图片的 intent
     * @param target 目标图片文件
     * @return take picture intent
     */
    Intent getTakeOCRPhotoIntent(Activity activity, String target);

    /**
     * OCR 数据转换为 JSON
     * @param fromPath data path
     * @param width width
     * @param height height
     * @return converted json data
     */
    JSONObject convertOCRData(Context context, int egl, String fromPath, int width, int height);

    /**
     * 开启 OCR
     * @param path 目标图片文件
     * @param callbackProxy OCR code 回调
     */
    void doOCRDetect(Context context, String path, int egl, OCRProxyCallback callbackProxy);

    /**
     * 由 Uri 转换成可使用的 Path 文件
     * @param target 目标图片文件
     */
    void keepUriPhoto(Context context, String target, Uri uri);

    /**
     * Registers the receiver for events sent from the web page.
     */
    void setWebEventCallback(IWebEventCallbackProxy webEventCallback);

    /**
     * 离线活体检测功能
     */
    void doOfflineFaceLive(Context context, Bitmap action, ICertFaceLiveCallback event);

    /**
     * Switches the enableBoe flag on or off.
     */
    void enableBoe(boolean enable);

    /**
     * Returns the version of the certification library as a string.
     */
    String getBytedCertVersionCode();

    /**
     * bytedcert接入SDK预下载能力
     */
    void preload(Context context, HashMap<String, String> info, ICertResDownloadCallback callback);

    /**
     * Receives each web event by name with its JSON payload.
     */
    public static interface IWebEventCallbackProxy {
        void onWebEvent(String event, JSONObject msg);
    }

    /**
     * Receives the face liveness result, its codes, message, token and error data.
     */
    public static interface FaceLiveProxyCallback {

        /**
         * 提供人脸检测结果给接入层
         */
        void onDetectFaceLiveFinish(boolean status, int webCode, int errCode, String errMsg, String faceToken, JSONObject errorData);
    }

    /**
     * Receives the OCR status, code, message and data.
     */
    public static interface OCRProxyCallback {

        /**
         * 提供 OCR 结果给接入层
         */
        void onDetectOCRFinish(int status, int code, String msg, JSONObject data);
    }

    /**
     * Receives the event raised when the H5 page closes.
     */
    public static interface H5CallbackProxy {

        /**
         * 提供H5关闭事件
         */
        void onH5Close(JSONObject event);
    }

    /**
     * Receives progress completion and returns an int result.
     */
    public static interface ProgressCallbackProxy {

        /**
         * 提供进度完成事件
         */
        int progressFinish(int progress, JSONObject extra);
    }
}
