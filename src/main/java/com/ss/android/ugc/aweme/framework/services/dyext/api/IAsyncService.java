package com.ss.android.ugc.aweme.framework.services.dyext.api;

import android.os.Handler;

import com.ss.android.ugc.aweme.framework.services.dyext.AsyncResult;
import com.ss.android.ugc.aweme.framework.services.dyext.config.PluginLoadConfig;

import kotlin.Metadata;
import kotlin.jvm.functions.Function1;

/**
 * 用于在插件未加载到 host 时，异步执行 plugin service。
 */
@Metadata
public interface IAsyncService {

    /**
     * 使用 {@link #ensureReady(Class)} 方法前，先调用该接口，会将 {@code clazz} 指定的插件加入加载队列。
     */
    <T, R> AsyncResult<R> asyncExecute(final Class<T> clazz, Handler handler,
                                       PluginLoadConfig config,
                                       final Function1<? super T, ? extends R> block);

    /**
     * @param clazz plugin service 接口
     *
     * @return 插件加载后的 plugin service 实例
     */
    <T> T ensureReady(final Class<T> clazz);
}
