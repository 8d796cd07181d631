/*
 * Dispatches the web bridge's request-type calls, selected by the name in params[0], to the
 * CertFlow's flow controller or to a FetchService. Every branch sends the server response back to
 * the page through transparentMsgToJs. The flow is fixed at construction and also supplies common
 * parameters through buildParamMap, which are merged into each request. "bytedcert.fetch" runs its
 * network call on a BcThread, and names that are not recognised do nothing.
 */
package com.ss.android.bytedcert.web.v2.jsb.impl;

import android.text.TextUtils;

import com.ss.android.bytedcert.callback.VerifyCallbacks;
import com.ss.android.bytedcert.flow.CertFlow;
import com.ss.android.bytedcert.upload.BdResponse;
import com.ss.android.bytedcert.upload.base.FetchRequest;
import com.ss.android.bytedcert.upload.base.FetchService;
import com.ss.android.bytedcert.upload.base.FetchResponse;
import com.ss.android.bytedcert.upload.base.ResponseCallback;
import com.ss.android.bytedcert.web.v2.jsb.AbsJsBridge;
import com.ss.android.cert.manager.constants.UrlConstant;
import com.ss.android.cert.manager.CertLogger;
import com.ss.android.cert.manager.CertHttpClient;
import com.ss.android.cert.manager.thread.BcThread;
import com.ss.android.cert.manager.web.jsb.CertJsBridgeContext;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

public class RequestJsb extends AbsJsBridge {
    private static final long serialVersionUID = -8521208719796616570L;

    /**
     * Supplies the cache manager, flow controller, flow params and the common request parameter
     * map used by every branch.
     */
    private final CertFlow mFlow;
    private final FetchService mFetchService;

    public RequestJsb(CertFlow flow) {
        mFlow = flow;
        // The fetch service's HTTP client is bound to the same flow.
        mFetchService = new FetchService(new CertHttpClient(mFlow));
    }

    @Override
    public void invoke(final CertJsBridgeContext bridgeContext, Object... params) {
        switch ((String) params[0]) {
            case "bytedcert.doOCR":
                // The step name is recorded in the flow cache before the upload starts.
                mFlow.getCacheManager().setStepName("OCR识别");
                mFlow.getFlowController().uploadIdCardImagesByMode(bridgeContext.getActivity(), new VerifyCallbacks.VerifySuccessListener() {
                    @Override
                    public void onVerifySuccess(BdResponse result) {
                        transparentMsgToJs(bridgeContext, result);
                    }
                }, 0, mFlow.getParams().useNewApi, mFlow.buildParamMap((Map) null));
                break;
            case "bytedcert.upload":
                mFlow.getFlowController().uploadNamedImage(bridgeContext.getActivity(), new VerifyCallbacks.VerifySuccessListener() {
                    @Override
                    public void onVerifySuccess(BdResponse result) {
                        transparentMsgToJs(bridgeContext, result);
                    }
                }, (String) params[1], (String) params[2], (String) params[3], 0, mFlow.buildParamMap(FetchService.parseParams((String) params[4])));
                break;
            case "bytedcert.manualVerify":
                // params[5] must be an Integer. A quality of zero or less falls back to 85, so 0
                // gives 85 and 90 stays 90.
                int quality = (int) params[5];
                mFlow.getFlowController().uploadRealPersonImages(bridgeContext.getActivity(), new VerifyCallbacks.VerifySuccessListener() {
                    @Override
                    public void onVerifySuccess(BdResponse result) {
                        transparentMsgToJs(bridgeContext, result);
                    }
                }, (String) params[1], (String) params[2], (String) params[3], (String) params[4], quality <= 0 ? 85 : quality, mFlow.getParams().useNewApi, mFlow.buildParamMap((Map) null));
                break;
            case "bytedcert.fetch":
                // A relative url has no host and is prefixed with the base url, so "/path" becomes
                // base + "/path". An absolute url is left as is, and so is a string that fails to
                // parse.
                String url = (String) params[1];
                if (!TextUtils.isEmpty(url)) {
                    try {
                        URI uri = new URI(url);
                        // relative paths are resolved against the base url
                        if (uri.getHost() == null) {
                            url = UrlConstant.getBaseUrl() + url;
                        }
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                }
                // params[2] to params[6] must be Strings, and params[7] must be a Long for the
                // (long) cast to succeed.
                final FetchRequest request = new FetchRequest(url, (String) params[2], (String) params[3], (String) params[4], (String) params[5], (String) params[6], (long) params[7]);
                boolean isInheritAuthParams = (boolean) params[8];
                // The flow's parameters are attached only when the url has the same scheme and
                // host as the base url. Requests to any other host are sent without them.
                if (isInheritAuthParams && isBaseUrlHost(url)) {
                    request.setParams(mFlow.buildParamMap((Map) null));
                }
                request.setFlag(true);
                // The fetch runs on a separate BcThread rather than the calling thread, and its
                // callbacks relay the response data to the page.
                new BcThread() {
                    @Override
                    public void run() {
                        mFetchService.fetch(request, new ResponseCallback<FetchRequest, FetchResponse>() {
                            @Override
                            public void onResponse(FetchRequest request, FetchResponse response) {
                                // Exceptions raised while relaying are logged and not rethrown, so
                                // they do not escape the fetch thread.
                                try {
                                    transparentMsgToJs(bridgeContext, response.getData());
                                } catch (Exception e) {
                                    CertLogger.error("bytedcert", "onFailure", e);
                                }
                            }

                            @Override
                            public void onResponseWithState(FetchRequest request, FetchResponse wrapper, boolean isDone) {
                                try {
                                    transparentMsgToJs(bridgeContext, wrapper.getData());
                                } catch (Exception e) {
                                    CertLogger.error("bytedcert", "onResponse", e);
                                }
                            }
                        });
                    }
                }.start();
                break;
            case "bytedcert.preManualCheck":
                mFlow.getFlowController().uploadIdCardWithIdentity(bridgeContext.getActivity(), new VerifyCallbacks.VerifySuccessListener() {
                    @Override
                    public void onVerifySuccess(BdResponse result) {
                        transparentMsgToJs(bridgeContext, result);
                    }
                }, (String) params[1], (String) params[2], (String) params[3], 0, mFlow.buildParamMap((Map) null));
                break;
            case "bytedcert.uploadPhoto":
                mFlow.getFlowController().uploadFaceImage(bridgeContext.getActivity(), new VerifyCallbacks.VerifySuccessListener() {
                    @Override
                    public void onVerifySuccess(BdResponse result) {
                        transparentMsgToJs(bridgeContext, result);
                    }
                }, (String) params[1], (Integer) params[2], false, mFlow.buildParamMap((Map) null));
                break;
            case "bytedcert.doRequest":
                mFlow.getFlowController().requestJson(new VerifyCallbacks.VerifySuccessListener() {
                    @Override
                    public void onVerifySuccess(BdResponse result) {
                        transparentMsgToJs(bridgeContext, result);
                    }
                }, (String) params[1], (String) params[2], mFlow.buildParamMap(FetchService.parseParams(params[3].toString())));
                break;
            default:
        }
    }

    /**
     * Matches scheme and host ignoring case, so the same host written in different case matches,
     * while the same host over http and https does not. Returns false when the base has no host or
     * scheme, or when either URI fails to parse; a null base becomes the string "null", which has
     * no host.
     */
    private static boolean isBaseUrlHost(String url) {
        try {
            URI base = new URI(String.valueOf(UrlConstant.getBaseUrl()));
            URI target = new URI(url);
            return base.getHost() != null && base.getHost().equalsIgnoreCase(target.getHost())
                    && base.getScheme() != null && base.getScheme().equalsIgnoreCase(target.getScheme());
        } catch (Exception e) {
            return false;
        }
    }
}
