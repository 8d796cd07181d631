/*
 * Carries an error code or cause together with the download kernel's request log and the remote IP
 * address. The request log is stored as the base exception's extra info. parseRemoteIp can later
 * pull the IP out of that log when none was set, so the log must be attached before parsing.
 */
package com.ss.android.socialbase.downloader.exception;

import android.text.TextUtils;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import org.json.JSONObject;

/**
 * DownloadMelveRenException 继承自 BaseException，扩展了 melveren 下载内核的请求 log 以及请求 ip 信息
 */
public class DownloadMelveRenException extends BaseException {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 下载的 ipv4 或 ipv6
     */
    private String remoteIp;

    public DownloadMelveRenException(int errorCode, String errMsg) {
        super(errorCode, errMsg);
    }

    public DownloadMelveRenException(int errorCode, Throwable e) {
        super(errorCode, e);
    }

    /**
     * Returns this so setters can be chained when the exception is built.
     */
    public DownloadMelveRenException setRequestLog(String requestLog) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestLog}, this, changeQuickRedirect, false, 18852);
        if (result.isSupported) {
            return (DownloadMelveRenException) result.result;
        }
        setExtraInfo(requestLog);
        return this;
    }

    public DownloadMelveRenException setRemoteIp(String remoteIp) {
        this.remoteIp = remoteIp;
        return this;
    }

    public String getRequestLog() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18854);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getExtraInfo();
    }

    public String getRemoteIp() {
        return remoteIp;
    }

    public void parseRemoteIp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18853).isSupported) {
            return;
        }
        // Parsing happens only when no IP is known or it equals the literal "0:", so an IP set
        // explicitly is never overwritten.
        if (this.remoteIp == null || "0:".equals(this.remoteIp)) {
            if (!TextUtils.isEmpty(getRequestLog())) {
                try {
                    JSONObject requestLogObj = new JSONObject(getRequestLog());
                    // getJSONObject throws when "socket" is missing or malformed JSON is given.
                    // The catch then leaves remoteIp unchanged.
                    JSONObject socketObj = requestLogObj.getJSONObject("socket");
                    String remoteIp = socketObj.optString("remote");

                    // optString yields an empty string for a missing "remote" key, and that case
                    // is skipped.
                    if (!TextUtils.isEmpty(remoteIp)) {
                        this.remoteIp = DownloadUtils.parseMelveRenIp(remoteIp);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
    }
}
