package com.bytedance.ies.stark.core.jsb;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

@Metadata
public interface IBridgeMethod {

    /**
     * 获取当前 bridge 方法的名字
     *
     * @return 方法名
     */
    String getMethodName();

    /**
     * 更新 bridge 方法的名字
     *
     * @param methodName 方法名
     */
    void setMethodName(String methodName);

    /**
     * 真正的 bridge 方法调用
     *
     * @param context js 上下文
     * @param params 原始参数
     * @param callback 结果回调
     */
    void handle(HDTJSBContext context, JSONObject params, Function1<? super JSONObject, Unit> callback) throws JSONException;
}
