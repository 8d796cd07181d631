/*
 * Connects the playback toolbar view to the player. onCreateView creates one ToolbarLayout,
 * registers this layer as its callback, and returns it to fill the parent. handleEvent then turns
 * player events into show, hide, full-screen, buffer, progress and lock updates on that view. In
 * the other direction, the presenter methods the view calls become LayerCommand executions or
 * SimpleVideoEvent notifications, with getVideoStateInquirer supplying player state. onUnregister
 * clears the callback so that, once removed, the view no longer calls into this layer.
 */
package com.bytedance.lifeservice.crm.multimedia_impl.video.ui.layer.toolbar;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.multimedia_impl.video.ui.layer.LayerIds;
import com.ss.android.videoshop.api.VideoStateInquirer;
import com.ss.android.videoshop.api.LayerStateListener;
import com.ss.android.videoshop.b.ProgressChangeEvent;
import com.ss.android.videoshop.b.VideoEvent;
import com.ss.android.videoshop.d.a.VideoLayer;
import com.ss.android.videoshop.entity.PlayEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ToolbarLayer extends VideoLayer implements ToolbarContract.ToolbarPresenter {

    /**
     * Patch hook read by each PatchProxy.proxy call; a supported result replaces the method body.
     */
    public static ChangeQuickRedirect quickRedirect;
    private boolean playing;
    /**
     * Set once in onCreateView; the private helpers below forward to it, some of them after a null
     * check.
     */
    private ToolbarContract.ToolbarView view;
    /**
     * Event type numbers handed out by getEventTypes, the same list instance on each call.
     */
    private ArrayList<Integer> eventTypes = new ArrayList<Integer>() {{
        add(101);
        add(106);
        add(104);
        add(107);
        add(109);
        add(108);
        add(200);
        add(102);
        add(300);
        add(304);
        add(100);
        add(116);
        add(1004);
    }};
    /**
     * toolbar 状态改变监听
     */
    private ToolbarDelegate stateListener = new ToolbarDelegate() {
    };

    @Override
    public List<Pair<View, RelativeLayout.LayoutParams>> onCreateView(Context context, LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, inflater}, this, quickRedirect, false, 6672);
        if (result.isSupported) return (List) result.result;
        // Without both a context and an inflater, no view is built and null is returned instead of
        // a list.
        if (context == null || inflater == null) {
            return null;
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The view is built and given this layer as its callback only once; later calls reuse it.
        if (view == null) {
            view = new ToolbarLayout(context);
            view.setCallback(this);
        }
        return Collections.singletonList(new Pair<View, RelativeLayout.LayoutParams>((View) view, layoutParams));
    }

    @Override
    public void onUnregister(com.ss.android.videoshop.d.LayerHost layer) {
        if (PatchProxy.proxy(new Object[]{layer}, this, quickRedirect, false, 6669).isSupported) {
            return;
        }
        // The base class runs first, then the callback is detached so the view stops forwarding
        // user actions here.
        super.onUnregister(layer);
        if (view != null) {
            view.setCallback(null);
        }
    }

    @Override
    public int getLayerId() {
        return LayerIds.toolbarLayerId;
    }

    @Override
    public ArrayList<Integer> getEventTypes() {
        return eventTypes;
    }

    @Override
    public LayerStateListener getStateListener() {
        return stateListener;
    }

    @Override
    public boolean handleEvent(VideoEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, quickRedirect, false, 6666);
        if (result.isSupported) return ((Boolean) result.result).booleanValue();
        // A null event skips the switch but is still passed to super.handleEvent, whose result is
        // returned.
        if (event != null) {
            switch (event.getType()) {
                // Shows and then hides at once, so the controls end up hidden.
                case 101:
                    showControls();
                    hideControls();
                    break;
                case 102:
                case 304:
                    showControls();
                    break;
                case 104:
                    showControls();
                    // onPlay runs after the controls are shown; it is empty in this class.
                    onPlay();
                    break;
                case 105:
                case 107:
                    // Leaves full screen; setFullScreen(false) also sends event 1001.
                    setFullScreen(false);
                    break;
                case 106:
                    // onPause, empty here, runs before the controls are shown.
                    onPause();
                    showControls();
                    break;
                case 108:
                    // The cast expects a BufferUpdateEvent for each type 108 event; any other
                    // class throws ClassCastException.
                    setProgress(((com.ss.android.videoshop.b.BufferUpdateEvent) event).getPercent());
                    break;
                case 109:
                    setFullScreen(true);
                    // Entering full screen also shows the controls again.
                    showControls();
                    break;
                case 200:
                    ProgressChangeEvent progressEvent = (ProgressChangeEvent) event;
                    // Position and duration go to the view unconverted.
                    updateProgress(progressEvent.getPosition(), progressEvent.getDuration());
                    break;
                case 300:
                    // The lock flag is read from the LockScreenEvent.
                    setControlsLocked(((com.ss.android.videoshop.b.LockScreenEvent) event).isLocked());
                    break;
            }
        }
        return super.handleEvent(event);
    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, quickRedirect, false, 6676).isSupported) {
            return;
        }
        super.handleMsg(msg);
        // Runs after super.handleMsg; message 1001 leaves full screen and 1002 enters it.
        switch (msg.what) {
            case 1001:
                setFullScreen(false);
                break;
            case 1002:
                setFullScreen(true);
                break;
        }
    }

    /**
     * 是否锁定屏幕
     */
    private void setControlsLocked(boolean show) {
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 6677).isSupported) {
            return;
        }
        view.setControlsLocked(show);
    }

    /**
     * 展示toolbar
     */
    private void showControls() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 6660).isSupported) {
            return;
        }
        view.showControls();
    }

    /**
     * 全屏和半屏切换
     */
    private void setFullScreen(boolean isFullScreen) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFullScreen ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 6661).isSupported) {
            return;
        }
        playing = isFullScreen;
        // The view switches mode before the player state is checked.
        view.setFullScreen(isFullScreen);
        // Only when entering full screen does the current state pick onPlay or onPause; with no
        // inquirer neither runs.
        if(isFullScreen) {
            VideoStateInquirer videoStateInquirer = getVideoStateInquirer();
            if (videoStateInquirer != null) {
                if (videoStateInquirer.isPlaying()) {
                    onPlay();
                } else {
                    onPause();
                }
            }
        }
        // Sends 1000 after entering full screen and 1001 after leaving, so the event follows the
        // view update.
        notifyEvent(new com.ss.android.videoshop.b.SimpleVideoEvent(isFullScreen ? 1000 : 1001));
    }

    /**
     * 设置进度
     */
    private void setProgress(int progress) {
        if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, quickRedirect, false, 6658).isSupported) {
            return;
        }
        // Buffer percent from event 108 is dropped until the view exists.
        if (view == null) {
            return;
        }
        view.setProgress(progress);
    }

    private void updateProgress(long current, long total) {
        if (PatchProxy.proxy(new Object[]{new Long(current), new Long(total)}, this, quickRedirect, false, 6670).isSupported) {
            return;
        }
        // Nothing is forwarded before the view exists.
        if (view == null) {
            return;
        }
        view.updateProgress(current, total);
    }

    /**
     * 隐藏 toolbar
     */
    private void hideControls() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 6679).isSupported) {
            return;
        }
        if (view == null) {
            return;
        }
        view.hideControls();
    }

    @Override
    public void togglePlay() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 6667).isSupported) {
            return;
        }
        VideoStateInquirer videoStateInquirer = getVideoStateInquirer();
        if(videoStateInquirer!=null) {
            // Paused or completed playback sends command 207, any other state 208. For example,
            // after the video ends, isVideoPlayCompleted is true and 207 is sent; with no inquirer
            // nothing is sent.
            if (videoStateInquirer.isPaused() || videoStateInquirer.isVideoPlayCompleted()) {
                execCommand(new com.ss.android.videoshop.a.LayerCommand(207));
            } else {
                execCommand(new com.ss.android.videoshop.a.LayerCommand(208));
            }
        }
    }

    @Override
    public void enterFullScreen() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 6680).isSupported) {
            return;
        }
        VideoStateInquirer videoStateInquirer = getVideoStateInquirer();
        // Command 104 goes out only when the inquirer already reports full screen; otherwise the
        // call does nothing.
        if (videoStateInquirer != null && videoStateInquirer.isFullScreen()) {
            execCommand(new com.ss.android.videoshop.a.LayerCommand(104));
        }
    }

    @Override
    public void enterHalfScreen() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 6678).isSupported) {
            return;
        }
        VideoStateInquirer videoStateInquirer = getVideoStateInquirer();
        // Command 103 likewise goes out only when the inquirer reports half screen.
        if (videoStateInquirer != null && videoStateInquirer.isHalfScreen()) {
            execCommand(new com.ss.android.videoshop.a.LayerCommand(103));
        }
    }

    @Override
    public void seekTo(float percent) {
        if (PatchProxy.proxy(new Object[]{new Float(percent)}, this, quickRedirect, false, 6663).isSupported) {
            return;
        }
        // The percent becomes a position first, then travels as a Long payload with command 209.
        long position = getSeekPosition(percent);
        execCommand(new com.ss.android.videoshop.a.LayerCommand(209, Long.valueOf(position)));
    }

    @Override
    public long getSeekPosition(float percent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(percent)}, this, quickRedirect, false, 6664);
        if (result.isSupported) return ((Long) result.result).longValue();
        VideoStateInquirer videoStateInquirer = getVideoStateInquirer();
        // With no inquirer the duration counts as 0.
        long duration = videoStateInquirer != null ? videoStateInquirer.getDuration() : 0;
        // For example, percent 25 with duration 120000 gives 25 * 120000 / 100 = 30000; a duration
        // of 0 or less yields 0.
        return duration > 0 ? (int) (percent * duration * 1.0f / 100.0f) : 0;
    }

    @Override
    public String getSourceId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 6662);
        if (result.isSupported) return (String) result.result;
        getVideoStateInquirer();
        return "";
    }

    @Override
    public void onSeekStart() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 6659).isSupported) {
            return;
        }
        // Sends SimpleVideoEvent 1002 through notifyEvent; onSeekEnd pairs it with 1003.
        notifyEvent(new com.ss.android.videoshop.b.SimpleVideoEvent(1002));
    }

    @Override
    public void onSeekEnd() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 6675).isSupported) {
            return;
        }
        // Counterpart of onSeekStart, sending 1003.
        notifyEvent(new com.ss.android.videoshop.b.SimpleVideoEvent(1003));
    }

    @Override
    public boolean isActive() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 6674);
        if (result.isSupported) return ((Boolean) result.result).booleanValue();
        VideoStateInquirer videoStateInquirer = getVideoStateInquirer();
        // True while playing or when the inquirer reports it should play; false with no inquirer.
        return videoStateInquirer != null && (videoStateInquirer.isPlaying() || videoStateInquirer.isShouldPlay());
    }

    @Override
    public boolean shouldPlay() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 6673);
        if (result.isSupported) return ((Boolean) result.result).booleanValue();
        VideoStateInquirer videoStateInquirer = getVideoStateInquirer();
        // Unlike isActive, only isShouldPlay counts here.
        return videoStateInquirer != null && videoStateInquirer.isShouldPlay();
    }

    @Override
    public String getVideoTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 6668);
        if (result.isSupported) return (String) result.result;
        // Reads "video_title" from the play entity's bundle; a missing entity, bundle or key gives
        // an empty string.
        PlayEntity playEntity = getPlayEntity();
        String title = "";
        if (playEntity != null) {
            Bundle bundle = playEntity.getBundle();
            if (bundle != null) {
                title = bundle.getString("video_title", "");
            }
        }
        return title;
    }

    @Override
    public int getDuration() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 6665);
        if (result.isSupported) return ((Integer) result.result).intValue();
        VideoStateInquirer videoStateInquirer = getVideoStateInquirer();
        // Returns 0 when no inquirer is available.
        return videoStateInquirer != null ? videoStateInquirer.getDuration() : 0;
    }

    @Override
    public void onPlay() {
    }

    @Override
    public void onPause() {
    }


}
