/*
 * Declares the app-level bridge methods as abstract, annotated entry points that concrete modules
 * implement: a native alert dialog, a toast, a synchronous login-status check and login. Each
 * method takes its IBridgeContext first and binds the remaining arguments to named call parameters
 * through BridgeParam.
 */
package com.bytedance.sdk.bridge.method;

import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.bytedance.sdk.bridge.model.BridgeResult;
import com.bytedance.sdk.bridge.model.IBridgeContext;

import org.json.JSONObject;

/**
 * toast marks text as required, and only checkLoginSatus is declared SYNC and returns a
 * BridgeResult. In alert and toast, the JSONObject parameter named callbackId is bound to the key
 * __all_params__.
 */
public abstract class AbsAppBridgeModule {

    /**
     * 拉起Native弹窗，包含标题，内容，两个按钮文案
     */
    @BridgeMethod("alert")
    public abstract void alert(@BridgeContext IBridgeContext context,
                               @BridgeParam("title") String title,
                               @BridgeParam("message") String message,
                               @BridgeParam("confirm_text") String confirmText,
                               @BridgeParam("cancel_text") String cancelText,
                               @BridgeParam("__all_params__") JSONObject callbackId
    );

    /**
     * 拉起Toast，提示信息
     *
     * @param text      提示文案
     * @param iconType  提示icon类型
     */
    @BridgeMethod("toast")
    public abstract void toast(@BridgeContext IBridgeContext context,
                               @BridgeParam(value = "text", required = true) String text,
                               @BridgeParam("icon_type") String iconType,
                               @BridgeParam("__all_params__") JSONObject callbackId
    );

    /**
     * 同步获取登录状态
     */
    @BridgeMethod(value = "checkLoginSatus", sync = "SYNC")
    public abstract BridgeResult checkLoginSatusSync(@BridgeContext IBridgeContext context);

    /**
     * 登录
     */
    @BridgeMethod("login")
    public abstract void login(@BridgeContext IBridgeContext context);

}
