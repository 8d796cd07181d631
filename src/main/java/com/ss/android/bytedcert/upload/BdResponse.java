/*
 * Holds the outcome of an operation, using the base result's success and error fields, plus string
 * fields for a ticket, a video path, extra data and a model name. It can be built from another
 * BoolResult or from an integer and string pair, which is passed to the base constructor.
 */
package com.ss.android.bytedcert.upload;

import android.util.Pair;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.cert.manager.BoolResult;

public class BdResponse extends BoolResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String ticket;
    public String videoPath;
    public String extra;
    public String modelName;

    public BdResponse(BoolResult boolResult) {
        super(boolResult);
    }

    public String getVideoPath() {
        return this.videoPath;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11854);
        // The text shows the base fields, ticket and video path, but leaves out extra and
        // modelName.
        return proxy.isSupported ? (String) proxy.result : "BDResponse{success=" + this.success + ", errorCode=" + this.errorCode + ", errorMsg='" + this.errorMsg + "', detailErrorCode=" + this.detailErrorCode + ", detailErrorMsg='" + this.detailErrorMsg + "', resultData=" + this.resultData + ", ticket='" + this.ticket + "', videoPath='" + this.videoPath + "'}";
    }

    public BdResponse(Pair<Integer, String> pair) {
        super(pair);
    }
}
