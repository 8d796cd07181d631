package com.bytedance.ies.xelement.defaultimpl.player.impl;

import android.graphics.Bitmap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 专辑封面加载器 - 加载，取消加载
 */
public interface ICoverLoader {
    /**
     * 加载专辑封面
     *
     * @param url      专辑封面url
     * @param callback 封面bitmap回调
     */
    void loadCover(String url, Function1<? super Bitmap, Unit> callback);

    /**
     * 取消专辑封面加载
     */
    void cancel();
}
