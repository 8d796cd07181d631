/*
 * Declares the container service: opening pages by URL, lookup and close by id, initialization,
 * URL helpers and a loading view. The open overloads add, in turn, a bid, an extra Bundle, a
 * params Bundle and a BulletUrlBuilder.
 */
package com.bytedance.lifeservice.crm.crossplatform_api.bullet.api;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

public interface IBulletService {

    /**
     * 判断是否需要切割URL参数
     */
    String checkNeedCutOutParam(String url);

    void open(Context context, String url);

    void open(Context context, String url, String bid);

    void open(Context context, String url, String bid, Bundle extra);
    void open(Context context, String url, String bid, Bundle extra, BulletUrlBuilder bulletUrlBuilder);
    void open(Context context, String url, String bid, Bundle extra,  Bundle params, BulletUrlBuilder bulletUrlBuilder);
    void open(Context context, String url, Bundle extra);

    /**
     * Activities are looked up by a string id; close also takes a string id and returns a boolean.
     */
    Activity getActivityById(String activityId);

    boolean close(Context context, String id);

    void ensureInitialized(Class<?> cls);

    /**
     * 默认bid
     */
    String getBulletBid();

    boolean hitJsbMemoryOptimization();

    /**
     * js 内存优化场景
     *
     * @param context Context
     * @param url     url
     * @param extra   extra
     */
    void directOpen(Context context, String url, Bundle extra);

    Uri appendOptimizeParams(Uri uri, Bundle extra);
    View getBulletLoadingView(Context context);

}
