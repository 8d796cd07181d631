/*
 * Plays back the recorded video named by the record info, with a first-frame still, a seek bar and
 * time labels, and lets the user upload the clip or throw it away and go back to recording.
 * initViews wires the VideoView listeners; onPrepared stores the MediaPlayer and duration that the
 * seek bar and the progress loop rely on. The progress loop is a main-thread message that
 * handleMsg re-posts every second for as long as the playing flag is true. onClick starts or
 * pauses playback, uploads the file with the ticket's scene and ticket, or deletes the file and
 * switches to the record fragment. A failed upload opens a dialog that either retries with the
 * same request data or ends the flow with UPLOAD_FAILED.
 */
package com.ss.android.bytedcert.fragment;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.bytedcert.R;
import com.ss.android.bytedcert.callback.UploadCallbacks;
import com.ss.android.bytedcert.activities.CertActivity;
import com.ss.android.bytedcert.cvlibrary.FaceVerify;
import com.ss.android.bytedcert.cvlibrary.StillLiveness;
import com.ss.android.bytedcert.dialog.CommonDialog;
import com.ss.android.bytedcert.fragment.base.AbsBaseFragment;
import com.ss.android.bytedcert.manager.CertManager;
import com.ss.android.bytedcert.model.UploadTicket;
import com.ss.android.bytedcert.net.CertResponse;
import com.ss.android.bytedcert.net.NetClient;
import com.ss.android.bytedcert.utils.FileUtils;
import com.ss.android.cert.manager.constants.CertConstants;
import com.ss.android.cert.manager.common.task.AsyncTaskRunner;

import java.util.HashMap;
import java.util.Map;

public class VideoPlayFragment extends AbsBaseFragment implements View.OnClickListener,
        WeakHandler.IHandler {
    public static ChangeQuickRedirect patchRedirect;
    private final String tag = VideoPlayFragment.class.getSimpleName();
    private CertManager certManager;
    Resources resources;
    private FaceVerify faceVerify = null;
    private StillLiveness stillLiveness = null;

    /**
     * 控件对象
     **/
    private VideoView videoView;
    private ImageView playIcon;
    private ImageView returnBackIcon;
    private ImageView firstFrameView;
    Bitmap firstFrame;
    private TextView currentTimeText;
    private TextView totalTimeText;
    private SeekBar seekBar;
    private LinearLayout progressLayout;
    private Button uploadButton;
    private Button restartButton;
    private ViewGroup playerContainer;
    private ConstraintLayout bottomBar;
    private ConstraintLayout titleBar;
    private TextView titleText;
    private ImageView bottomIcon1;
    private ImageView bottomIcon2;
    private ImageView bottomIcon3;
    private TextView bottomHint1;
    private TextView bottomHint2;
    private TextView bottomHint3;
    private TextView hintText;
    /**
     * Progress ticks are posted here and delivered to handleMsg on the main looper, so seek bar
     * and label updates run on the UI thread.
     */
    private WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);
    /**
     * Playback position in milliseconds, read from the MediaPlayer on each progress tick and reset
     * to 0 on completion and pause.
     */
    private int currentPosition = 0;
    /**
     * Total length in milliseconds, set in onPrepared; it is also the seek bar maximum, so one
     * seek bar unit equals one millisecond.
     */
    private int duration = 0;
    /**
     * Gate for the progress loop: handleMsg stops re-posting as soon as this is false.
     */
    private boolean playing = false;
    /**
     * Message id of the progress tick; completion, onPause and a pause tap remove pending messages
     * with this id to stop the loop.
     */
    private int progressMessage = 11110;
    /**
     * Stays empty unless the record info carries a non-empty path, which initViews copies in.
     */
    private String videoPath = "";
    MediaMetadataRetriever metadataRetriever;
    /**
     * Null until onPrepared runs, which is why the seek listener and handleMsg check it before
     * use.
     */
    private MediaPlayer mediaPlayer;

    @Override
    public int getLayoutId() {
        return R.layout.byted_fragment_video_play;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        videoView = view.findViewById(R.id.video_play);
        playIcon = view.findViewById(R.id.iv_play);
        returnBackIcon = view.findViewById(R.id.return_back);
        firstFrameView = view.findViewById(R.id.video_first_frame);
        currentTimeText = view.findViewById(R.id.tv_current_time);
        totalTimeText = view.findViewById(R.id.tv_total_time);
        seekBar = view.findViewById(R.id.video_seekbar);
        progressLayout = view.findViewById(R.id.ll_video_progress);
        uploadButton = view.findViewById(R.id.bt_upload_video);
        restartButton = view.findViewById(R.id.bt_restart_record);
        playerContainer = view.findViewById(R.id.fl_video_player);
        playerContainer.setOnClickListener(this);

        titleBar = view.findViewById(R.id.title_bar);
        titleText = view.findViewById(R.id.tv_title);
        bottomBar = view.findViewById(R.id.bg_bottom);

        bottomIcon1 = view.findViewById(R.id.bottom_icon_1);
        bottomIcon2 = view.findViewById(R.id.bottom_icon_2);
        bottomIcon3 = view.findViewById(R.id.bottom_icon_3);
        bottomHint1 = view.findViewById(R.id.bottom_hint_1);
        bottomHint2 = view.findViewById(R.id.bottom_hint_2);
        bottomHint3 = view.findViewById(R.id.bottom_hint_3);
        hintText = view.findViewById(R.id.tv_hint);

        // Returning true consumes every touch on the title bar so it is not passed on to views
        // underneath, such as the player container whose click toggles playback.
        titleBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        bottomBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Runs only after all views are found, because it recolors them.
        applyDarkTheme();
        if (!TextUtils.isEmpty(CertManager.getRecordInfo().videoPath)) {
            videoPath = CertManager.getRecordInfo().videoPath;
        }

        // Grabs the frame at time 0 so a still can be shown before playback; a failing
        // setDataSource is only logged and getFrameAtTime is still called, and a null frame just
        // leaves the still hidden.
        metadataRetriever = new MediaMetadataRetriever();
        try {
            metadataRetriever.setDataSource(videoPath);
        } catch (Exception e) {
            Logger.d(tag, "setData Exception");
        }
        firstFrame = metadataRetriever.getFrameAtTime(0);
        if (firstFrame != null) {
            firstFrameView.setImageBitmap(firstFrame);
            firstFrameView.setVisibility(View.VISIBLE);
        }
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Fills the view while keeping the aspect ratio, cropping what overflows.
                mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                duration = mp.getDuration();
                // Setting the max to the duration lets progress values be positions in
                // milliseconds directly, e.g. a 12,340 ms clip gives max 12340.
                seekBar.setMax(duration);
                mediaPlayer = mp;
                totalTimeText.setText(formatTime(duration));
                // On API 17 and above the still stays up until the first video frame renders, so
                // the view does not flash empty; older versions have no rendering-start event and
                // hide it right away.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(MediaPlayer mp, int what, int extra) {
                            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                                Logger.e(tag, " mIvFirstFrame.setVisibility(View.GONE);");
                                // Gives the VideoView the still's measured height so the video
                                // takes the same area as the image it replaces; skipped while the
                                // still has not been laid out yet (height 0).
                                if (firstFrameView != null && firstFrameView.getHeight() > 0) {
                                    ConstraintLayout.LayoutParams layoutParams =
                                            (ConstraintLayout.LayoutParams) videoView.getLayoutParams();
                                    layoutParams.height = firstFrameView.getHeight();
                                    videoView.setLayoutParams(layoutParams);
                                }
                                firstFrameView.setVisibility(View.GONE);
                            }
                            return true;
                        }
                    });
                } else {
                    firstFrameView.setVisibility(View.GONE);
                }

            }
        });

        // At the end the progress loop stops, the still comes back and position and seek bar
        // return to 0, matching the state before the first play.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeMessages(progressMessage);
                if (firstFrame != null) {
                    firstFrameView.setImageBitmap(firstFrame);
                    firstFrameView.setVisibility(View.VISIBLE);
                }
                playing = false;
                currentPosition = 0;
                seekBar.setProgress(currentPosition);
                playIcon.setVisibility(View.VISIBLE);
            }
        });
        videoView.setVideoPath(videoPath);
        playIcon.setOnClickListener(this);
        uploadButton.setOnClickListener(this);
        returnBackIcon.setOnClickListener(this);
        restartButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                Logger.e(tag, "progress " + i);
                currentTimeText.setText(formatTime(i));
                if (fromUser) {
                    if (mediaPlayer != null) {
                        // SEEK_CLOSEST (API 26+) seeks to the exact frame nearest the position;
                        // the plain seekTo used on older versions has no such mode.
                        if (Build.VERSION.SDK_INT >= 26) {
                            mediaPlayer.seekTo(i, MediaPlayer.SEEK_CLOSEST);
                        } else {
                            mediaPlayer.seekTo(i);
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Recolors the bars, icons, hints and restart button only when the theme config is in web
     * theme mode; otherwise the layout's own colors stay.
     */
    private void applyDarkTheme() {
        if (CertManager.getInstance().getThemeConfig().isWebThemeMode()) {
            titleBar.setBackgroundColor(Color.parseColor("#161823"));
            returnBackIcon.setColorFilter(Color.parseColor("#E5FFFFFF"));
            titleText.setTextColor(Color.parseColor("#E5FFFFFF"));
            bottomBar.setBackgroundColor(Color.parseColor("#161823"));
            bottomHint1.setTextColor(Color.parseColor("#E5FFFFFF"));
            bottomHint2.setTextColor(Color.parseColor("#E5FFFFFF"));
            bottomHint3.setTextColor(Color.parseColor("#E5FFFFFF"));
            bottomIcon1.setColorFilter(Color.parseColor("#E5FFFFFF"));
            bottomIcon2.setColorFilter(Color.parseColor("#E5FFFFFF"));
            bottomIcon3.setColorFilter(Color.parseColor("#E5FFFFFF"));
            hintText.setTextColor(Color.parseColor("#80FFFFFF"));
            restartButton.setTextColor(Color.parseColor("#E5FFFFFF"));
            restartButton.setBackgroundResource(R.drawable.byted_gray_button_selector_dark);
        }
    }

    @Override
    public void initData() {
        // Cached here; the click and upload paths call CertManager.getInstance() directly.
        certManager = CertManager.getInstance();
        resources = getResources();


    }

    @Override
    public void onViewAction(View view) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Each time the fragment comes back it is rewound to the start with the play icon and still
     * showing, ready for a fresh play.
     */
    @Override
    public void onResume() {
        super.onResume();
        playIcon.setVisibility(View.VISIBLE);
        videoView.seekTo(0);
        seekBar.setProgress(0);
        if (firstFrame != null) {
            firstFrameView.setImageBitmap(firstFrame);
            firstFrameView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Stops the progress loop and pauses; the playing flag is not cleared here, so the next tap on
     * the container reads isPlaying() to decide what to do.
     */
    @Override
    public void onPause() {
        super.onPause();
        currentPosition = 0;
        handler.removeMessages(progressMessage);
        videoView.pause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private CertResponse buildResponse(Pair<Integer, String> resultPair) {
        return new CertResponse(resultPair);
    }

    /**
     * The tick does nothing and ends the loop when playing is false; before onPrepared it just
     * re-posts itself after 1000 ms. While the player is playing and short of the duration it
     * hides the still and moves the seek bar, which in turn updates the time label through
     * onProgressChanged. An exception on the second position read ends the loop without
     * re-posting.
     */
    @Override
    public void handleMsg(Message msg) {
        if (msg.what == progressMessage) {
            if (!playing) {
                return;
            }
            if (mediaPlayer == null) {
                handler.sendEmptyMessageDelayed(progressMessage, 1000);
                return;
            }
            currentPosition = mediaPlayer.getCurrentPosition();
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                if (currentPosition < duration) {
                    firstFrameView.setVisibility(View.GONE);
                    try {
                        currentPosition = mediaPlayer.getCurrentPosition();
                    } catch (Exception e) {
                        return;
                    }
                    seekBar.setProgress(currentPosition);
                }
            }

            handler.sendEmptyMessageDelayed(progressMessage, 1000);
        }
    }

    /**
     * The result only reaches CertActivity while the fragment is attached; once detached it is
     * dropped.
     */
    private void deliverResult(CertResponse response) {
        if (getActivity() != null) {
            ((CertActivity) getActivity()).handleResult(response);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_play) {
            playIcon.setVisibility(View.GONE);
            if (videoView != null) {
                videoView.start();
                playing = true;
                progressLayout.setVisibility(View.VISIBLE);
                // The first tick is sent at once so the bar starts moving right away; handleMsg
                // then re-posts every second.
                handler.sendEmptyMessage(progressMessage);
            }
            // Below API 17 there is no rendering-start callback to hide the still, so it is hidden
            // here on play.
            if (Build.VERSION.SDK_INT < 17) {
                firstFrameView.setVisibility(View.GONE);
            }

        } else if (v.getId() == R.id.bt_upload_video) {
            // Without an upload ticket the tap does nothing and no loading state is shown.
            UploadTicket uploadTicket = CertManager.getInstance().getUploadTicket();
            if (uploadTicket != null) {
                if (getActivity() != null) {
                    ((CertActivity) getActivity()).showLoading();
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("scene", uploadTicket.scene);
                params.put("ticket", uploadTicket.ticket);

                Map<String, Pair<String, byte[]>> files = new HashMap<>();
                // The upload file name is everything after the last '/', e.g. "/a/b/clip.mp4"
                // gives "clip.mp4"; with no slash lastIndexOf gives -1 and the whole path is used.
                int index = videoPath.lastIndexOf('/');
                String fileName = videoPath.substring(index + 1);
                // The whole video is read into one byte array under the form field "video_data".
                files.put("video_data", new Pair<>(fileName, FileUtils.readBytes(videoPath)));
                uploadVideo(params, files);
            }

        } else if (v.getId() == R.id.bt_restart_record || v.getId() == R.id.return_back) {
            // The recording is deleted before switching; the record fragment gets 2 when the user
            // chose restart and 1 for the back icon.
            FileUtils.deleteFile(CertManager.getRecordInfo().videoPath);
            if (getActivity() != null) {
                int showType = (v.getId() == R.id.bt_restart_record) ? 2 : 1;
                ((CertActivity) getActivity()).switchFragment("fragment_record", showType);
            }
        } else if (v.getId() == R.id.fl_video_player) {
            // A tap on the player area toggles between pause and play, keeping the play icon, the
            // playing flag and the progress loop in step.
            if (videoView.isPlaying()) {
                videoView.pause();
                handler.removeMessages(progressMessage);
                playing = false;
                playIcon.setVisibility(View.VISIBLE);
            } else {
                playIcon.setVisibility(View.GONE);
                videoView.start();
                playing = true;
                handler.sendEmptyMessage(progressMessage);
            }
        }
    }

    /**
     * Sends the form through NetClient and handles the result in the callback: success hides the
     * loading state and passes the response to CertActivity. A failure hides it and opens a dialog
     * whose cancel ends the flow and whose confirm uploads again.
     */
    private void uploadVideo(final HashMap<String, String> params, final Map<String, Pair<String,
            byte[]>> files) {
        NetClient.uploadVideo(new UploadCallbacks.UploadCallback() {
            @Override
            public void onResponse(CertResponse response) {
                if (response.success) {
                    if (getActivity() != null) {
                        ((CertActivity) getActivity()).hideLoading();
                    }
                    deliverResult(response);
                } else {
                    if (getActivity() != null) {
                        ((CertActivity) getActivity()).hideLoading();
                        ((CertActivity) getActivity()).showConfirmDialog(getString(R.string.byted_upload_fail),
                                getString(R.string.byted_exit_veri),
                                getString(R.string.byted_re_upload), new CommonDialog.DialogListener() {
                                    @Override
                                    public void onCancel() {
                                        // Leaving after a failed upload deletes the recording and
                                        // reports UPLOAD_FAILED to the activity.
                                        deleteVideoFile();
                                        if (getActivity() != null) {
                                            ((CertActivity) getActivity()).handleResult(
                                                    buildResponse(CertConstants.ErrorCode.UPLOAD_FAILED));
                                        }
                                    }

                                    @Override
                                    public void onConfirm() {
                                        if (getActivity() != null) {
                                            ((CertActivity) getActivity()).showLoading();
                                            ((CertActivity) getActivity()).onRetryUpload();
                                        }
                                        // The retry reuses the same params and files map, so the
                                        // video bytes read on the first attempt are sent again
                                        // without rereading the file.
                                        uploadVideo(params, files);
                                    }
                                });
                    }
                }
            }
        }, params, files);
    }

    /**
     * Formats milliseconds as mm:ss, rounding to the nearest second: 65,400 ms rounds to 65 s and
     * gives "01:05", 500 ms gives "00:01" and 599,600 ms gives "10:00". Zero or negative input
     * gives "00:00". Minutes are not capped, so 3,600,000 ms gives "60:00".
     */
    public static String formatTime(int ms) {
        if (ms <= 0) {
            return "00:00";
        } else {
            int seconds = Math.round((float) ms / 1000.0f);
            int minute = seconds / 60;
            if (minute > 0) {
                seconds = seconds - minute * 60;
            }
            StringBuilder stringBuilder = new StringBuilder();
            return stringBuilder.append(minute >= 10 ? minute + "" : "0" + minute).append(":")
                    .append(seconds >= 10 ? seconds + "" : "0" + seconds).toString();
        }
    }

    /**
     * The deletion is handed to an AsyncTaskRunner, and the path is read again from the record
     * info and skipped when it is empty.
     */
    private void deleteVideoFile() {
        new AsyncTaskRunner(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(CertManager.getRecordInfo().videoPath)) {
                    FileUtils.deleteFile(CertManager.getRecordInfo().videoPath);
                }
            }
        }).start();
    }

}
