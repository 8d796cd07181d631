/*
 * Shows the recorded video for review, then uploads it or goes back to recording. initListener
 * finds the CertDialog session of the CertFlow stored under the "flow_id" argument, takes its
 * video path and reads "view_type" to choose preview mode. bindView uses those values to set up
 * the VideoView, a thumbnail overlay and the buttons. Clicks play or pause the video, upload the
 * file bytes as multipart data, or delete the file and return to the record fragment; in preview
 * mode the upload button is hidden and back reports success. Dialogs, loading and results go
 * through the host activity cast to VideoUploadCallback.
 */
package com.ss.android.bytedcert.video.fragment;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.bytedcert.R;
import com.ss.android.bytedcert.callback.VerifyCallbacks;
import com.ss.android.bytedcert.dialog.CommonDialog;
import com.ss.android.bytedcert.dialog.cert.info.CertDialog;
import com.ss.android.bytedcert.base2.JsCallback;
import com.ss.android.bytedcert.flow.CertFlow;
import com.ss.android.bytedcert.manager.BytedCertManager;
import com.ss.android.bytedcert.upload.BdResponse;
import com.ss.android.bytedcert.utils.CertFileUtils;
import com.ss.android.bytedcert.video.VideoUploadCallback;
import com.ss.android.bytedcert.video.fragment.base.AbsBaseFragment;
import com.ss.android.cert.manager.BoolResult;
import com.ss.android.cert.manager.constants.CertConstants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VideoPlayFragment extends AbsBaseFragment implements View.OnClickListener, WeakHandler.IHandler
{

    /**
     * Stays null when the stored result is not a CertFlow.
     */
    private CertDialog videoInfo;
    private VideoView videoView;
    private ImageView playButton;
    private ImageView firstFrameView;
    private Bitmap firstFrame;
    private String videoPath = "";
    /**
     * True only when the "view_type" argument equals "preview".
     */
    private boolean previewMode;

    public boolean isPreviewMode()
    {
        return previewMode;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.byted_fragment_video_play;
    }

    @Override
    public void initListener()
    {
        if (getArguments() != null)
        {
            String flowId = getArguments().getString("flow_id");
            JsCallback result = BytedCertManager.getInstance().getResult(flowId);
            if (result instanceof CertFlow)
            {
                videoInfo = ((CertFlow) result).getDialog();
            }

            // With no session or no recorded path, the dialog is dismissed, VIDEO_FILE_MISSING is
            // reported and the show event is not logged.
            if (videoInfo == null || TextUtils.isEmpty(videoInfo.getVideoPath()))
            {
                if (getActivity() != null) ((VideoUploadCallback) getActivity()).dismissDialog();
                notifyResult(new BdResponse(CertConstants.ErrorConstants.VIDEO_FILE_MISSING));
                return;
            }

            videoPath = videoInfo.getVideoPath();

            // TextUtils.equals gives false for a missing argument, so preview mode must be
            // requested on purpose.
            previewMode = TextUtils.equals("preview"
                    , getArguments().getString("view_type"));
        }

        // Logs the preview-shown event; any JSON or logging exception is ignored.
        try
        {
            JSONObject eventParams = new JSONObject();
            eventParams.put("upload_type", "video");
            eventParams.put("item", "video");
            videoInfo.logEvent("upload_preview_show", eventParams);
        }
        catch (Exception e)
        {
        }
    }

    @Override
    public void bindView(View view, Bundle savInstance)
    {
        videoView = view.findViewById(R.id.video_play);
        playButton = view.findViewById(R.id.iv_play);
        ImageView returnBack = view.findViewById(R.id.return_back);
        firstFrameView = view.findViewById(R.id.video_first_frame);
        Button btVideoUpload = view.findViewById(R.id.bt_upload_video);
        if (previewMode)
        {
            // Preview mode is view-only, so the upload action is removed.
            btVideoUpload.setVisibility(View.GONE);
        }
        Button btVideoReupload = view.findViewById(R.id.bt_restart_record);
        view.findViewById(R.id.fl_video_player).setOnClickListener(this);
        RelativeLayout videoBtnGroup = view.findViewById(R.id.title_bar);
        TextView prompt = view.findViewById(R.id.tv_prompt_context);
        if (videoInfo != null)
        {
            prompt.setText(getString(R.string.byted_video_record_check_detail, videoInfo.getDetailText()));
        }
        // Returning true consumes every touch on the title bar, so taps there never reach views
        // beneath it.
        videoBtnGroup.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                return true;
            }
        });

        // 展示缩略图 Thumbnails
        firstFrame = CertDialog.getFirstFrame(videoPath);
        if (firstFrame != null)
        {
            firstFrameView.setImageBitmap(firstFrame);
            firstFrameView.setVisibility(View.VISIBLE);
        }
        // scale the video so that it fills the view
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
        {
            @Override
            public void onPrepared(MediaPlayer mp)
            {
                // rate compares the video aspect to the view aspect. A 480x640 video (0.75) in a
                // 1080x1920 view (0.5625) gives about 1.33, so scaleX becomes 1.33. A 0.5 video in
                // the same view gives about 0.889, so scaleY becomes 1.125.
                float videoProportion = (float) mp.getVideoWidth() / (float) mp.getVideoHeight();
                float screenProportion = (float) videoView.getWidth() / (float) videoView.getHeight();
                float rate = videoProportion / screenProportion;
                if (rate >= 1f)
                {
                    videoView.setScaleX(rate);
                }
                else
                {
                    videoView.setScaleY(1 / rate);
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            @Override
            public void onCompletion(MediaPlayer mp)
            {
                // At the end the thumbnail and play button return, so the view looks as it did
                // before playback.
                if (firstFrame != null)
                {
                    firstFrameView.setImageBitmap(firstFrame);
                    firstFrameView.setVisibility(View.VISIBLE);
                }
                playButton.setVisibility(View.VISIBLE);
            }
        });
        videoView.setVideoPath(videoPath);
        playButton.setOnClickListener(this);
        btVideoUpload.setOnClickListener(this);
        returnBack.setOnClickListener(this);
        btVideoReupload.setOnClickListener(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // On each resume the video rewinds to the start and shows the play button and thumbnail.
        playButton.setVisibility(View.VISIBLE);
        videoView.seekTo(0);
        if (firstFrame != null)
        {
            firstFrameView.setImageBitmap(firstFrame);
            firstFrameView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        /** 回收缩略图 */
        if (firstFrame != null)
        {
            // The thumbnail is recycled here since nothing draws it after destruction.
            firstFrame.recycle();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Pausing keeps playback from running while the fragment is not in the foreground.
        videoView.pause();
    }

    private BdResponse buildResult(Pair<Integer, String> errorInfo)
    {
        // Wraps an error code and message pair in a response for onResult.
        BdResponse response = new BdResponse(errorInfo);
        return response;
    }

    private void notifyResult(BdResponse result)
    {
        if (getActivity() != null)
        {
            ((VideoUploadCallback) getActivity()).onResult(result);
        }
    }

    /**
     * Logs a click with the same fields as the show event plus the button name; failures are
     * ignored.
     */
    private void trackClick(String button)
    {
        try
        {
            JSONObject eventParams = new JSONObject();
            eventParams.put("upload_type", "video");
            eventParams.put("item", "video");
            eventParams.put("button", button);
            videoInfo.logEvent("upload_preview_click", eventParams);
        }
        catch (Exception e)
        {

        }
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.iv_play)
        {
            playButton.setVisibility(View.GONE);
            if (videoView != null)
            {
                videoView.start();
            }
            firstFrameView.setVisibility(View.GONE);
            // Starting playback hides the thumbnail so the video frames show.
            trackClick("video_review");
        }
        else if (v.getId() == R.id.bt_upload_video)
        {
            if (getActivity() != null)
            {
                ((VideoUploadCallback) getActivity()).showLoading();
            }
            Map<String, Pair<String, byte[]>> params = new HashMap<>();
            // The upload name is the text after the last '/', so "/files/abc_src.mp4" becomes
            // "abc_src.mp4"; with no '/', lastIndexOf gives -1 and the whole path is used.
            int start = videoPath.lastIndexOf('/');
            String videoName = videoPath.substring(start + 1);
            // The whole file is read into memory and sent under the key "video_data".
            byte[] videoData = CertFileUtils.readFileBytesFromPath(videoPath);
            params.put("video_data", new Pair<String, byte[]>(videoName, videoData));
            upload(params);
            trackClick("submit");
        }
        else if (v.getId() == R.id.bt_restart_record)
        {
            // Re-recording deletes the file and clears the session path, so a later preview cannot
            // open the old video.
            CertFileUtils.deleteFile(videoPath);
            videoInfo.setVideoPath(null);
            if (getActivity() != null)
            {
                ((VideoUploadCallback) getActivity()).showFragment("record");
            }
            trackClick("retry");
        }
        else if (v.getId() == R.id.return_back)
        {
            if (previewMode)
            {
                // In preview mode, back ends the flow with a successful BoolResult and keeps the
                // file.
                notifyResult(new BdResponse(new BoolResult(true)));
                trackClick("cancel");
            }
            else
            {
                // Outside preview mode, back acts as re-record and is logged as "retry".
                trackClick("retry");
                CertFileUtils.deleteFile(videoPath);
                videoInfo.setVideoPath(null);
                if (getActivity() != null)
                {
                    ((VideoUploadCallback) getActivity()).showFragment("record");
                }
            }
        }
        else if (v.getId() == R.id.fl_video_player)
        {
            // Tapping the player area toggles playback; the play button shows only while paused.
            if (videoView.isPlaying())
            {
                videoView.pause();
                playButton.setVisibility(View.VISIBLE);
            }
            else
            {
                videoView.start();
                playButton.setVisibility(View.GONE);
                firstFrameView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Posts the files with request params from the session. Success dismisses the dialog and
     * reports the result. Failure offers exit, which reports UPLOAD_FAILED, or re-upload, which
     * calls this method again with the same files map, so the file is not read a second time.
     */
    private void upload(final Map<String, Pair<String, byte[]>> files)
    {
        videoInfo.getRequester().postMultipart(new VerifyCallbacks.VerifySuccessListener()
        {
            @Override
            public void onVerifySuccess(BdResponse result)
            {
                if (result.success)
                {

                    if (getActivity() != null)
                    {
                        ((VideoUploadCallback) getActivity()).dismissDialog();
                    }

                    notifyResult(result);
                }
                else
                {
                    if (getActivity() != null)
                    {
                        ((VideoUploadCallback) getActivity()).dismissDialog();
                        ((VideoUploadCallback) getActivity()).showDialog(getString(R.string.byted_upload_fail)
                                , null
                                , getString(R.string.byted_exit_veri)
                                , getString(R.string.byted_re_upload)
                                , new CommonDialog.ButtonListener()
                                {
                                    @Override
                                    public void onCancel(DialogInterface dialog)
                                    {
                                        if (getActivity() != null)
                                        {
                                            ((VideoUploadCallback) getActivity()).onResult(buildResult(CertConstants.ErrorConstants.UPLOAD_FAILED));
                                        }
                                    }

                                    @Override
                                    public void onConfirm(DialogInterface dialog)
                                    {
                                        if (getActivity() != null)
                                        {
                                            ((VideoUploadCallback) getActivity()).showLoading();
                                            ((VideoUploadCallback) getActivity()).onUploadRetry();
                                        }
                                        upload(files);
                                    }
                                }, -1);
                    }

                }

            }
        }, videoInfo.buildParams(null), files);
    }

    @Override
    public void initView(View view)
    {

    }

    @Override
    public void handleMsg(Message msg)
    {

    }

}
