/*
 * Central place for server addresses. getBaseUrl builds the host URL, and each path getter returns
 * a fixed path starting with a slash that is appended to that URL. Several getters choose between
 * a ucenter_auth path family and a versioned user_info family through an isUcenter flag.
 * Environment type, custom host and resource host are static values read through plain getters.
 */
package com.ss.android.cert.manager.constants;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class UrlConstant {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getBaseUrl() {
        // A patch hook runs first; when its result is supported, that value is returned in place
        // of the built URL and the rest of the method is skipped.
        PatchProxyResult fixerResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12829);
        if (fixerResult.isSupported) {
            return (String) fixerResult.result;
        }
        // The "lsc.cert.base_url" setting points the identity server at another host (tests: this machine).
        return System.getProperty("lsc.cert.base_url", scheme + host);
    }

    public static String getScheme() {
        return scheme;
    }

    /**
     * Joined as scheme + host, so the base URL has no trailing slash and a path such as
     * /ucenter_auth/query is appended as is.
     */
    private static String scheme = "https://";
    private static String host = "api.service.example";

    /**
     * Starts as PRODUCT, and no code in this class assigns it again.
     */
    private static EnvType envType = EnvType.PRODUCT;

    /**
     * Starts as null and no code here assigns it, so callers of getCustomHost must handle null.
     */
    private static String customHost = null;
    private static String geckoHost = "resources.service.example";

    public static String getGeckoHost() {
        return geckoHost;
    }

    public enum EnvType {
        PRODUCT,
        PPE,
        BOE;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public static EnvType getEnvType() {
        return envType;
    }

    public static String getCustomHost() {
        return customHost;
    }


    //sdk初始化
    public static String getSdkInitPath(boolean isUcenter) {
        // Every isUcenter getter follows this pattern: true picks the ucenter_auth path, false
        // picks the user_info path.
        return isUcenter ? "/ucenter_auth/sdk_init" : "/user_info/common/v1/sdk_init";
    }

    //活体判断
    public static String getLiveDetectPath(boolean isUcenter, boolean isVideo) {
        // isVideo is read only on the user_info branch. (true, true) gives the ucenter live_detect
        // path, (false, true) gives video_live_detect, and (false, false) gives the plain
        // live_detect path.
        return isUcenter ? "/ucenter_auth/live_detect" :
                (isVideo ? "/user_info/common/v1/video_live_detect" : "/user_info/common/v1/live_detect");
    }

    //ocr检测
    public static String getOcrPath(boolean isUcenter) {
        // With isUcenter true this is the same path that getOcrUcenterPath returns. The user_info
        // branch uses v2, while getOcrV1Path returns the v1 form.
        return isUcenter ? "/ucenter_auth/ocr" : "/user_info/common/v2/ocr";
    }

    public static String getManualCheckPath(boolean isUcenter) {
        return isUcenter ? "/ucenter_auth/manual_check" : "/user_info/verification/v1/manual_check";
    }

    public static String getFaceInitPath() {
        return "/ucenter_auth/face_init";
    }

    //活体数据上报
    public static String getLiveDetectUploadPath(boolean isUcenter) {
        return isUcenter ? "/ucenter_auth/live_detect/upload" : "/user_info/common/v1/live_detect/upload";
    }

    public static String getOcrV1Path() {
        return "/user_info/common/v1/ocr";
    }

    public static String getOcrUcenterPath() {
        return "/ucenter_auth/ocr";
    }

    public static String getIdCardVerifyPath() {
        return "/ucenter_auth/id_card_verify";
    }

    public static String getPreManualCheckPath() {
        return "/user_info/common/v1/pre_manual_check";
    }

    public static String getFaceComparePath() {
        return "/user_info/verification/v1/face_compare";
    }

    public static String getAuthenticationFaceComparePath() {
        return "/user_info/authentication/v1/face_compare";
    }

    public static String getSaveCertVideoPath() {
        return "/ucenter_auth/save_cert_video";
    }

    public static String getQueryPath() {
        return "/ucenter_auth/query";
    }

    public static String getAuthFaceComparePath() {
        return "/ucenter_auth/auth_face_compare";
    }

    public static String getUploadShootVideoPath() {
        return "/ucenter_auth/upload_shoot_video";
    }

    public static String getVideoShootConfigPath() {
        return "/ucenter_auth/get_video_shoot_config";
    }
}
