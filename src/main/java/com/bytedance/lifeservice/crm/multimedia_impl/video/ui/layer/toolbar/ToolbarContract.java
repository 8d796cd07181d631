/*
 * Defines the two sides of the playback toolbar: a presenter that the view calls for play, screen
 * mode, seeking and video details, and a view that the presenter drives with progress, screen
 * mode, visibility and lock state.
 */
package com.bytedance.lifeservice.crm.multimedia_impl.video.ui.layer.toolbar;

/**
 * 播放器下方toolbar
 */
public interface ToolbarContract {

    interface ToolbarPresenter {
        void togglePlay();

        void enterFullScreen();

        void enterHalfScreen();

        /**
         * ToolbarLayer reads percent on a 0 to 100 scale.
         */
        void seekTo(float percent);

        long getSeekPosition(float percent);

        int getDuration();

        void onSeekStart();

        void onSeekEnd();

        boolean isActive();

        boolean shouldPlay();

        String getVideoTitle();

        void onPlay();

        void onPause();

        String getSourceId();
    }

    interface ToolbarView {
        //更新播放进度和视频总时长
        void updateProgress(long currentMs, long totalMs);

        //进入全屏还是退出
        void setFullScreen(boolean isFullScreen);

        //设置进度条
        void setProgress(int progress);

        //展示 toolbar
        void showControls();

        //隐藏 toolbar
        void hideControls();

        //设置 toolbar 监听事件
        void setCallback(ToolbarPresenter callback);

        /**
         * 锁屏
         */
        void setControlsLocked(boolean show);
    }
}
