/*
 * Runs the logout request. create() builds an ApiRequest to the logout URL with a logout_from
 * value plus any caller parameters, and wraps it in a task. The overridden hooks fillSession and
 * parseSessionKey write parsed values into the task's SessionData, which buildResponse later
 * reads. They must therefore run before createResponse for the LogoutResponse to carry the session
 * key on success or the error fields on failure. handleResponse reports each finished response
 * through AccountNetwork under the passport_logout event.
 */
package com.bytedance.sdk.account;

import android.content.Context;

import com.bytedance.sdk.account.api.ApiUrls;
import com.bytedance.sdk.account.api.call.ApiCallback;
import com.bytedance.sdk.account.api.call.BaseApiResponse;
import com.bytedance.sdk.account.api.call.LogoutResponse;
import com.bytedance.sdk.account.request.ApiRequest;
import com.bytedance.sdk.account.request.RequestContext2;
import com.bytedance.sdk.account.task.ApiTask;
import com.bytedance.sdk.account.task.SessionParser;
import com.bytedance.sdk.account.network.AccountNetwork;
import com.bytedance.sdk.account.session.SessionData;

import java.util.Map;

import org.json.JSONObject;

/**
 * 登出请求
 */
public class LogoutTask extends ApiTask {
    /**
     * 登出原因
     */
    private String logoutFrom;
    /**
     * Shared by the parsing hooks and buildResponse; a response built before any parsing carries
     * whatever a fresh SessionData holds.
     */
    private SessionData sessionData = new SessionData();

    @Override
    public void handleResponse(BaseApiResponse response) {
        sendLogout((LogoutResponse) response);
    }

    @Override
    protected BaseApiResponse createResponse(boolean isSuccess, RequestContext2 context) {
        return buildResponse(isSuccess,context);
    }

    private LogoutTask(Context context, ApiRequest apiRequest, String logoutFrom, ApiCallback<LogoutResponse> callback) {
        super(context, apiRequest, callback);
        this.logoutFrom = logoutFrom;
    }

    /**
     * 创建退出任务
     *
     * @param params 自建参数
     */
    public static LogoutTask create(Context context, String logoutFrom, Map params, ApiCallback<LogoutResponse> callback) {
        // The reason is sent as the logout_from parameter and also kept on the task, so
        // buildResponse can copy it into the response.
        ApiRequest request = new ApiRequest.RequestBuilder()
                .setUrl(ApiUrls.getLogoutUrl())
                .addParam("logout_from", logoutFrom)
                .addParams(params)
                .build();

        return new LogoutTask(context, request, logoutFrom, callback);
    }

    /**
     * On success only the session key is copied, and on failure only error and errorMsg;
     * logoutFrom is set in both cases.
     */
    protected LogoutResponse buildResponse(boolean isSuccess, RequestContext2 context) {
        LogoutResponse response = new LogoutResponse(isSuccess, 10001);
        if (isSuccess) {
            response.setSessionKey(sessionData.sessionKey);
        } else {
            response.error = sessionData.error;
            response.errorMsg = sessionData.errorMsg;
        }
        response.logoutFrom = logoutFrom;
        return response;
    }

    @Override
    protected void fillSession(JSONObject resp, JSONObject data) {
        SessionParser.parse(sessionData, resp, data);
    }

    @Override
    protected void parseSessionKey(JSONObject data, JSONObject originJson) throws Exception {
        sessionData.sessionKey = data.optString("session_key");
    }

    /**
     * Passes the task's inherited requestContext along with the response; the two other arguments
     * are null for this event.
     */
    public void sendLogout(LogoutResponse logoutResp) {
        AccountNetwork.report("passport_logout", null, null, logoutResp, requestContext);
    }
}
