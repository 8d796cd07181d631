package com.ss.android.ugc.aweme.services.mediachoose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

/**
 * Video checks that also show a toast on failure; callers get the outcome through callbacks or a
 * boolean return.
 */
public interface IVideoLegalCheckerAndToastService {

    /**
     * 视频合法性检测，如果失败或者异常，会显示toast通知
     * @param path 视频路径
     * @param minDuration 最小时长
     * @param maxDuration 最大时长
     * @param onSuccess 返回处理媒体的类型(短视频，长视频)和对应的道具id
     * @param onError 视频合法性检测失败
     */
    void isVideoLengthOrTypeSupportedAndShowErrToast(
            String path,
            boolean isCrossPost,
            int minDuration,
            int maxDuration,
            Function2<? super String, ? super Long, Unit> onSuccess,
            Function4<? super String, ? super Long, ? super Integer, ? super String, Unit> onError
    );

    /**
     * 视频合法性检测，如果失败或者异常，会显示toast通知
     * @param path 视频路径
     * @param minDuration 最小时长
     * @param maxDuration 最大时长
     * @return 合法true 不合法 false
     */
    @kotlin.Deprecated(message = "实现不好，不建议使用，请使用有 onSuccess 和 onError 的方法")
    boolean isVideoLengthOrTypeSupportedAndShowErrToast(String path, boolean isCrossPost, int minDuration, int maxDuration, Function1<? super Integer, Unit> callbackAfterErrShowed);

    /**
     * 视频合法性检测，如果失败或者异常，会显示toast通知
     * @param path 视频路径
     * @return 合法true 不合法 false
     */
    @kotlin.Deprecated(message = "实现不好，不建议使用，请使用有 onSuccess 和 onError 的方法")
    boolean isVideoLengthOrTypeSupportedAndShowErrToast(String path, boolean isCrossPost, Function1<? super Integer, Unit> callbackAfterErrShowed);

    /**
     * 视频合法性检测，如果失败或者异常，会显示toast通知
     * @param paths 视频路径
     * @return 合法true 不合法 false
     */
    @kotlin.Deprecated(message = "实现不好，不建议使用，请使用有 onSuccess 和 onError 的方法")
    boolean isVideoLengthOrTypeSupportedAndShowErrToast(String paths, boolean isCrossPost);

    /**
     * 视频合法性检测，如果失败或者异常，会显示toast通知
     * @param paths 视频路径
     * @param checkType 检测类型
     */
    @kotlin.Deprecated(message = "实现不好，不建议使用，请使用有 onSuccess 和 onError 的方法")
    void isVideoLengthOrTypeSupportedAndShowErrToast(String paths, boolean isCrossPost, int checkType, Function0<Unit> callbackAfterErrShowed);
}
