/*
 * Renders a video player's control overlay and forwards user actions to a
 * ToolbarContract.ToolbarPresenter held as `callback`. The presenter drives the overlay through
 * these calls: setFullScreen shows or hides it, updateProgress and setProgress feed playback and
 * secondary progress, and setControlsLocked switches between the full-screen and half-screen sets
 * of controls. Clicks and seek-bar drags go back through `callback`. Both seek bars share one
 * listener, so the `seeking` flag and `seekProgress` are common to them. While `seeking` is true,
 * updateProgress leaves the labels and bars alone so the drag position is not overwritten.
 */
package com.bytedance.lifeservice.crm.multimedia_impl.video.ui.layer.toolbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.multimedia_impl.R;
import com.bytedance.lifeservice.crm.multimedia_impl.video.ui.layer.touch.ViewTouchExpander;
import com.bytedance.lifeservice.crm.uikit.SSSeekBar;
import com.bytedance.lifeservice.crm.utils.log.LsLog;
import com.ss.android.videoshop.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Inflated into itself and hidden at construction; every view lookup happens once in initViews, so
 * the layout must contain all the ids looked up there.
 */
public class ToolbarLayout extends RelativeLayout implements View.OnClickListener, ToolbarContract.ToolbarView {
    /**
     * Passed to every PatchProxy.proxy call; when that call reports isSupported, the method
     * returns at once and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String TAG = "ToolbarLayout";

    private TextView titleTv;
    private TextView currentTv;
    private TextView durationTv;
    private TextView fullscreenTimeTv;
    private TextView speedTv;
    private TextView clarityTv;
    private TextView videoCurrentTime;

    /**
     * Last progress value accepted by the seek-bar listener; onStopTrackingTouch passes it to
     * seekTo.
     */
    private float seekProgress;
    /**
     * Written by setFullScreen and read when the dismiss animation ends, to decide whether the
     * overlay stays visible.
     */
    private boolean shown = false;
    /**
     * True from onStartTrackingTouch until onStopTrackingTouch; it suppresses periodic updates in
     * updateProgress.
     */
    private boolean seeking;

    private ImageView playBtn; // 半屏播放
    private ImageView halfscreenPlayBtn; // toolbar半屏播放
    private ImageView fullscreenPlayBtn; // toolbar全屏播放
    private ImageView fullscreenIv; // 全屏icon
    private ImageView backIv;
    private ImageView batteryLevel;
    private SSSeekBar seekBar; // 半屏bar
    private SSSeekBar fullscreenSeekBar; // toolbar全屏bar

    private View halfscreenBottom;
    private View fullscreenBottom;
    private LinearLayout batteryTimeLayout;

    /**
     * Both animators are built lazily on first use and then reused.
     */
    private Animator showAnimator;
    private Animator dismissAnimator;

    /**
     * May be null; every use is null-checked, so actions before setCallback do nothing.
     */
    private ToolbarContract.ToolbarPresenter callback;

    public ToolbarLayout(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6689).isSupported) {
            return;
        }
        // Inflates with this view as parent, so the children found below are descendants of this
        // layout.
        inflate(getContext(), R.layout.toolbar_layer_layout, this);
        titleTv = findViewById(R.id.title_tv);
        currentTv = findViewById(R.id.current_tv);
        durationTv = findViewById(R.id.duration_tv);

        playBtn = findViewById(R.id.play_btn);
        fullscreenIv = findViewById(R.id.fullscreen_iv);

        seekBar = findViewById(R.id.seek_bar);

        halfscreenBottom = findViewById(R.id.halfscreen_bottom);

        playBtn.setOnClickListener(this);
        fullscreenIv.setOnClickListener(this);
        // The full-screen bar gets the same listener further down, so a drag on either bar updates
        // the same time labels.
        seekBar.setOnSSSeekBarChangeListener(seekBarListener);

        fullscreenBottom = findViewById(R.id.fullscreen_bottom);
        fullscreenTimeTv = findViewById(R.id.fullscreen_time_tv);

        speedTv = findViewById(R.id.speed_tv);
        clarityTv = findViewById(R.id.clarity_tv);

        // Widens the tap area of the speed and clarity labels by 15dp, converted to pixels for the
        // current screen density.
        ViewTouchExpander.expandTouchArea(speedTv, (int) UIUtils.dip2Px(getContext(), 15f));
        ViewTouchExpander.expandTouchArea(clarityTv, (int) UIUtils.dip2Px(getContext(), 15f));

        backIv = findViewById(R.id.back_iv);

        fullscreenPlayBtn = findViewById(R.id.fullscreen_play_btn);
        halfscreenPlayBtn = findViewById(R.id.halfscreen_play_btn);
        fullscreenSeekBar = findViewById(R.id.fullscreen_seek_bar);
        batteryTimeLayout = findViewById(R.id.battery_time_layout);
        batteryLevel = findViewById(R.id.battery_level);
        videoCurrentTime = findViewById(R.id.video_current_time);



        backIv.setOnClickListener(this);
        fullscreenPlayBtn.setOnClickListener(this);
        halfscreenPlayBtn.setOnClickListener(this);
        speedTv.setOnClickListener(this);
        clarityTv.setOnClickListener(this);
        fullscreenSeekBar.setOnSSSeekBarChangeListener(seekBarListener);

        // Starts hidden; it only becomes visible through setFullScreen(true) or the dismiss
        // animator's end callback.
        setVisibility(View.GONE);
    }

    @Override
    public void setCallback(ToolbarContract.ToolbarPresenter callback) {
        this.callback = callback;
    }

    @Override
    public void hideControls() {
    }

    @Override
    public void showControls() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6687).isSupported) {
            return;
        }
        boolean isPlaying = false;
        // Treated as playing if the presenter is active or should play, so a pending play already
        // shows the pause icons.
        if ((callback != null && callback.isActive()) || (callback != null && callback.shouldPlay())) {
            isPlaying = true;
        }
        if (playBtn != null) {
            // Resource 0 clears the centre image while playing; the centre button only shows the
            // play icon when paused.
            playBtn.setImageResource(isPlaying ? 0 : R.drawable.lsm_video_play_center);
        }

        if (fullscreenPlayBtn != null) {
            fullscreenPlayBtn.setImageResource(isPlaying ? R.drawable.lsm_video_pause_bottom : R.drawable.lsm_video_play_bottom);
        }

        if (halfscreenPlayBtn != null) {
            halfscreenPlayBtn.setImageResource(isPlaying ? R.drawable.lsm_video_pause_bottom : R.drawable.lsm_video_play_bottom);
        }
    }

    @Override
    public void setFullScreen(boolean show) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy call.
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6688).isSupported) {
            return;
        }
        LsLog.INSTANCE.debug(TAG, "toolbarLayout show", show);
        // Stored before any view change so the dismiss animator's end callback sees the latest
        // requested state.
        shown = show;
        if (show) {
            // Icons, title and clarity text are refreshed before the view is made visible, so it
            // never appears with stale content.
            showControls();
            updateTitle();
            updateClarityText();
        }

        if (show) {
            showView();
        } else {
            hideView();
        }
    }

    @Override
    public void setProgress(int secondaryProgress) {

        // Only the secondary progress of both bars is set here; the primary progress comes from
        // updateProgress.
        if (PatchProxy.proxy(new Object[]{new Integer(secondaryProgress)}, this, changeQuickRedirect, false, 6686).isSupported) {
            return;
        }
        if (seekBar != null) {
            seekBar.setSecondaryProgress(secondaryProgress);
        }

        if (fullscreenSeekBar != null) {
            fullscreenSeekBar.setSecondaryProgress(secondaryProgress);
        }
    }

    private void updateTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6685).isSupported) {
            return;
        }
        if (callback != null) {
            String titleString = callback.getVideoTitle();
            // An empty title keeps whatever text is already shown; an identical title skips
            // setText.
            if (TextUtils.isEmpty(titleString)) {
                return;
            }

            String oldStr = titleTv.getText().toString();
            if (titleString.equals(oldStr)) {
                return;
            }

            titleTv.setText(titleString);
        }
    }

    @Override
    public void updateProgress(long currentMs, long totalMs) {
        if (PatchProxy.proxy(new Object[]{new Long(currentMs), new Long(totalMs)}, this, changeQuickRedirect, false, 6698).isSupported) {
            return;
        }
        // Duration is refreshed even during a drag, because the drag only changes the current
        // position.
        if (durationTv != null) {
            durationTv.setText(TimeUtils.milliSecondsToTimer(totalMs));
        }

        // Skipped while seeking so the position shown by the seek-bar listener is not replaced by
        // the playing position.
        if (currentTv != null && !seeking) {
            currentTv.setText(TimeUtils.milliSecondsToTimer(currentMs));
        }

        if (seekBar != null && !seeking) {
            // Both bars get the same value from TimeUtils.timeToPercent, keeping the half-screen
            // and full-screen bars in step.
            seekBar.setProgress(TimeUtils.timeToPercent(currentMs, totalMs));
        }

        if (fullscreenSeekBar != null && !seeking) {
            fullscreenSeekBar.setProgress(TimeUtils.timeToPercent(currentMs, totalMs));
        }

        if (fullscreenTimeTv != null && !seeking) {
            fullscreenTimeTv.setText(TimeUtils.milliSecondsToTimer(currentMs) + "/" + TimeUtils.milliSecondsToTimer(totalMs));
        }
    }

    @Override
    public void setControlsLocked(boolean locked) {
        if (PatchProxy.proxy(new Object[]{new Byte(locked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6697).isSupported) {
            return;
        }
        // True selects the full-screen set (back, speed, clarity, full-screen bar and play button,
        // battery and clock), false the half-screen set; each branch sets every one of these views
        // so no view keeps a state from the other mode.
        if (locked) {
            UIUtils.setViewVisibility(fullscreenPlayBtn, VISIBLE);
            UIUtils.setViewVisibility(halfscreenPlayBtn, GONE);
            UIUtils.setViewVisibility(fullscreenTimeTv, VISIBLE);
            UIUtils.setViewVisibility(speedTv, VISIBLE);
            UIUtils.setViewVisibility(clarityTv, VISIBLE);
            UIUtils.setViewVisibility(fullscreenSeekBar, VISIBLE);
            UIUtils.setViewVisibility(backIv, VISIBLE);
            UIUtils.setViewVisibility(playBtn, GONE);
            UIUtils.setViewVisibility(halfscreenBottom, GONE);
            UIUtils.setViewVisibility(batteryTimeLayout, VISIBLE);
            // The clock is only refreshed here, so it shows the time of the last switch into this
            // mode.
            updateTime();
            if (titleTv != null) {
                // Title limited to one line with 20dp and 60dp margins in this mode, against two
                // lines with 6dp and 12dp in the other.
                titleTv.setMaxLines(1);
            }
            UIUtils.updateLayoutMargin(titleTv, -3, (int) UIUtils.dip2Px(getContext(), 20), (int) UIUtils.dip2Px(getContext(), 60), -3);
            // Clarity text is refreshed only in the locked branch, where clarityTv is visible.
            updateClarityText();
        } else {
            UIUtils.setViewVisibility(fullscreenPlayBtn, GONE);
            UIUtils.setViewVisibility(halfscreenPlayBtn, VISIBLE);
            UIUtils.setViewVisibility(fullscreenTimeTv, GONE);
            UIUtils.setViewVisibility(speedTv, GONE);
            UIUtils.setViewVisibility(clarityTv, GONE);
            UIUtils.setViewVisibility(fullscreenSeekBar, GONE);
            UIUtils.setViewVisibility(backIv, GONE);
            UIUtils.setViewVisibility(playBtn, VISIBLE);
            UIUtils.setViewVisibility(batteryTimeLayout, GONE);
            UIUtils.setViewVisibility(halfscreenBottom, VISIBLE);
            if (titleTv != null) {
                titleTv.setMaxLines(2);
            }
            UIUtils.updateLayoutMargin(titleTv, -3, (int) UIUtils.dip2Px(getContext(), 6), (int) UIUtils.dip2Px(getContext(), 12), -3);

        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6690).isSupported) {
            return;
        }
        // All three play buttons share one action: togglePlay on the presenter.
        if (view.getId() == R.id.play_btn || view.getId() == R.id.fullscreen_play_btn || view.getId() == R.id.halfscreen_play_btn) {
            if (callback != null) {
                callback.togglePlay();
            }
        } else if (view.getId() == R.id.fullscreen_iv) {
            if (callback != null) {
                callback.enterHalfScreen();
            }
        } else if (view.getId() == R.id.back_iv) {
            if (callback != null) {
                callback.enterFullScreen();
            }
        } else if (view.getId() == R.id.clarity_tv) {
            if (callback != null) {
                callback.onSeekStart();
            }
        } else if (view.getId() == R.id.speed_tv) {
            if (callback != null) {
                callback.onSeekEnd();
            }
        }
    }

    private void showView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6691).isSupported) {
            return;
        }
        // Visibility is set first so the fade from alpha 0 to 1 over 300ms can be seen; a running
        // fade is not restarted.
        UIUtils.setViewVisibility(this, VISIBLE);

        Animator showAnimator = getShowAnimator();
        if (showAnimator != null && !showAnimator.isRunning()) {
            showAnimator.start();
        }

    }


    private void hideView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6696).isSupported) {
            return;
        }
        // Hides at once with no fade; the alpha set by an earlier fade is left as it is.
        UIUtils.setViewVisibility(this, GONE);
    }

    private void updateClarityText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6693).isSupported) {
            return;
        }
        if (clarityTv != null && callback != null) {
            // The label shows the presenter's getSourceId value, set as is without formatting.
            clarityTv.setText(callback.getSourceId());
        }
    }

    private void updateTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6695).isSupported) {
            return;
        }
        // Formats the device's local time as 24-hour hours and minutes, for example 14:05, with
        // the default locale.
        String timeStr = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
        if (videoCurrentTime != null) {
            videoCurrentTime.setText(timeStr);
        }
    }

    /**
     * Shared by both seek bars; it reads and writes the outer `seeking`, `seekProgress` and
     * `callback`.
     */
    private SSSeekBar.OnSSSeekBarChangeListener seekBarListener = new SSSeekBar.OnSSSeekBarChangeListener() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void onProgressChanged(SSSeekBar ssSeekBar, float progress, boolean triggerByUser) {
            if (PatchProxy.proxy(new Object[]{ssSeekBar, new Float(progress), new Byte(triggerByUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6682).isSupported) {
                return;
            }
            // while dragging, only user-triggered changes update the time labels
            if (!seeking || triggerByUser) {
                // Progress is stored before the null check, so a later seekTo still uses it once a
                // presenter is set.
                seekProgress = progress;
                if (callback == null) {
                    return;
                }
                // The presenter converts bar progress to a position in ms; the labels show that
                // position while the bar moves.
                long newPosition = callback.getSeekPosition(seekProgress);
                int duration = callback.getDuration();

                if (currentTv != null) {
                    currentTv.setText(TimeUtils.milliSecondsToTimer(newPosition));
                }

                if (fullscreenTimeTv != null) {
                    fullscreenTimeTv.setText(TimeUtils.milliSecondsToTimer(newPosition) + "/" + TimeUtils.milliSecondsToTimer(duration));
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SSSeekBar ssSeekBar) {
            if (PatchProxy.proxy(new Object[]{ssSeekBar}, this, changeQuickRedirect, false, 6684).isSupported) {
                return;
            }
            // Paused while dragging, and `seeking` stops updateProgress from moving the bars under
            // the finger.
            seeking = true;
            if (callback != null) {
                callback.onPause();
            }
        }

        @Override
        public void onStopTrackingTouch(SSSeekBar ssSeekBar) {
            if (PatchProxy.proxy(new Object[]{ssSeekBar}, this, changeQuickRedirect, false, 6683).isSupported) {
                return;
            }
            // Cleared before resuming so progress updates flow again; playback restarts, then
            // seekTo uses the last stored progress.
            seeking = false;
            if (ssSeekBar != null && callback != null) {
                callback.onPlay();
                callback.seekTo(seekProgress);
            }
        }
    };

    private Animator getShowAnimator() {
        // A result from the patch proxy is cast and returned in place of the local animator.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6692);
        if (result.isSupported) {
            return (Animator) result.result;
        }
        if (showAnimator == null) {
            // A 300ms alpha fade from 0 to 1 on this view, created once and reused by showView.
            showAnimator = ObjectAnimator.ofFloat(this, "alpha", 0.f, 1.f).setDuration(300);
        }
        return showAnimator;
    }

    private Animator getDismissAnimator() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6699);
        if (result.isSupported) {
            return (Animator) result.result;
        }
        if (dismissAnimator == null) {
            // A 300ms fade from 1 to 0; its end listener decides the final visibility from
            // `shown`.
            dismissAnimator = ObjectAnimator.ofFloat(this, "alpha", 1.f, 0.f).setDuration(300);
            dismissAnimator.addListener(new AnimatorListenerAdapter() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 6681).isSupported) {
                        return;
                    }
                    LsLog.INSTANCE.debug(TAG, "dismissAnimator mShow", shown);
                    // If the overlay was shown again during the fade, it stays visible and its
                    // alpha is reset to 1; otherwise it is set to GONE.
                    if (shown) {
                        UIUtils.setViewVisibility(ToolbarLayout.this, VISIBLE);
                        setAlpha(1f);
                    } else {
                        UIUtils.setViewVisibility(ToolbarLayout.this, GONE);
                    }
                }
            });
        }
        return dismissAnimator;
    }
}
