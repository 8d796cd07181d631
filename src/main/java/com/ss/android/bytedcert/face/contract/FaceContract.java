/*
 * Defines the contract between a face-detection flow and the screen that shows it, plus an
 * immutable settings object passed between them. FaceHost holds the flow-level actions: delivering
 * the API result, showing errors and loading, countdown, dismissing dialogs, opening a follow-up
 * page and finishing. FaceView extends FaceHost with per-frame and per-prompt callbacks, so any
 * FaceView implementation must also serve as a host. FaceConfig can only be made through its
 * Builder, and one config carries both the face circle's layout settings and a liveness status
 * update (tip text, stage, code, animation).
 */
package com.ss.android.bytedcert.face.contract;

import android.app.Activity;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.bytedcert.upload.BdResponse;

public interface FaceContract {
    /**
     *  检测之宿主
     */
    interface FaceHost {

        /**
         * 获取活动
         */
        Activity getActivity();

        /**
         * 检测结束
         */
        void onDetectFinished(int maxCountdown);

        /**
         * API请求结束
         */
        void onResultReady(BdResponse response, boolean waitAnim);

        /**
         * 弹提示
         */
        void showError(String msg);

        /**
         * 结束流程
         */
        void finish();

        /**
         * 停止动画
         */
        void stopProgress();

        /**
         * 开始倒计时
         */
        void startCountDown();

        /**
         * 隐藏优化
         */
        void hideWhiteBalanceMask();

        /**
         * 隐藏dialog
         */
        void dismissDialog();

        void showLoading();

        /** Opens the page the server named for what comes next. */
        void openPage(String url);
    }

    /**
     * 检测之主体
     */
    interface FaceView extends FaceHost {

        /**
         * 启动完成
         */
        void onDetectStart();

        /**
         * 检测中
         */
        void onDetecting();

        /**
         * 预览帧
         */
        void onPreviewFrame(byte[] imgData, int imgWidth, int imgHeight);

        /**
         * 检测中
         */
        void onVerifying(int errorCode);

        /**
         * 检测中
         */
        void onVerifyRequested(String title, String message, int code);

        /**
         * 背景色
         */
        void applyBackgroundColor(int color);

        /**
         * 检测提示
         */
        void onTipChanged(String tip, int showLoading, float[] coords);

        /**
         * 动作提示
         */
        void onActionRemain(String action, int remain, int total);

        /**
         * 结束
         */
        void onFaceStatus(FaceConfig conf);

        /**
         * 开始动画
         */
        void startProgress(long duration);

        /**
         * 设置倒计时
         */
        void setCountDownProgress(int count);
    }

    /**
     * The private constructor means a FaceConfig only comes from Builder.build(). The fields are
     * final, but faceRadii holds the same array reference the builder was given, so writing to
     * that array after build() also changes the config.
     */
    class FaceConfig {
        public final String flowId;
        public final int language;
        public final int faceViewHeight;
        public final int translationY;
        public final boolean withoutAnimation;
        public final float[] faceRadii;
        public final int alreadyHasPermission;
        /** A liveness status update: the prompt, the detection stage, the engine's prompt code. */
        public final String tipText;
        public final int stage;
        public final int statusCode;
        /** The action the prompt is for picks the prompt's animation; a quality tip shows without one. */
        public final int animationType;
        public final boolean skipAnimation;
        /**
         * Builder has no setter for countdownSeconds, so every config built here carries the
         * builder's default of 0.
         */
        public final int countdownSeconds;

        /**
         * Copies each builder field one to one, so a config is a snapshot of the builder's values
         * at the moment build() ran.
         */
        private FaceConfig(Builder builder) {
            flowId = builder.flowId;
            language = builder.language;
            faceViewHeight = builder.faceViewHeight;
            translationY = builder.translationY;
            withoutAnimation = builder.withoutAnimation;
            faceRadii = builder.faceRadii;
            alreadyHasPermission = builder.alreadyHasPermission;
            tipText = builder.tipText;
            stage = builder.stage;
            statusCode = builder.statusCode;
            animationType = builder.animationType;
            skipAnimation = builder.skipAnimation;
            countdownSeconds = builder.countdownSeconds;
        }

        public static class Builder {
            /**
             * Hook object handed to PatchProxy in build(); while the proxy reports a call as
             * supported, the proxy's result replaces the method body.
             */
            public static ChangeQuickRedirect changeQuickRedirect;
            private String flowId; // 流程ID
            private int language;
            private int faceViewHeight; // 人脸显示圆大小
            private int translationY; // 人脸显示圆位置
            private boolean withoutAnimation;
            private float[] faceRadii; // 人脸显示圆缩放
            private int alreadyHasPermission;
            private String tipText;
            private int stage;
            private int statusCode;
            /**
             * Starts at -1 rather than 0, so a config built without setActionIndex reports
             * animationType -1 and does not collide with action index 0.
             */
            private int animationType = -1;
            private boolean skipAnimation;
            private int countdownSeconds;

            public Builder setText(String tipText) {
                this.tipText = tipText;
                return this;
            }

            public Builder setStage(int stage) {
                this.stage = stage;
                return this;
            }

            public Builder setCode(int statusCode) {
                this.statusCode = statusCode;
                return this;
            }

            /**
             * Stores the action index as animationType; the name differs from the field it fills.
             */
            public Builder setActionIndex(int actionIndex) {
                this.animationType = actionIndex;
                return this;
            }

            /**
             * Stores the flag as skipAnimation; setCycle(true) marks the update as one shown
             * without an animation.
             */
            public Builder setCycle(boolean tip) {
                this.skipAnimation = tip;
                return this;
            }

            /**
             * Alias of setFaceRadii: both write the same field, so whichever of the two is called
             * last wins.
             */
            public Builder setRadii(float[] radii) {
                return setFaceRadii(radii);
            }


            public Builder setFlowId(String flowId) {
                this.flowId = flowId;
                return this;
            }

            public Builder setLanguage(int language) {
                this.language = language;
                return this;
            }

            public Builder setFaceViewHeight(int height) {
                this.faceViewHeight = height;
                return this;
            }

            public Builder setTranslationY(int translation) {
                this.translationY = translation;
                return this;
            }

            public Builder setWithoutAnimation(boolean withoutAnimation) {
                this.withoutAnimation = withoutAnimation;
                return this;
            }

            public Builder setFaceRadii(float[] faceRadii) {
                this.faceRadii = faceRadii;
                return this;
            }

            public Builder setAlreadyHasPermission(int alreadyHasPermission) {
                this.alreadyHasPermission = alreadyHasPermission;
                return this;
            }

            /**
             * When PatchProxy reports the call as supported, its result is returned instead.
             * Otherwise a new FaceConfig is made from the builder's current state, so one builder
             * can be reused, and later builds reflect later setter calls.
             */
            public FaceConfig build() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11484);
                if (proxyResult.isSupported) {
                    return (FaceConfig) proxyResult.result;
                }
                return new FaceConfig(this);
            }
        }
    }
}
