/*
 * Shows a full-screen preview of one video attachment inside VideoPreviewActivity and returns the
 * user's choice as an activity result. onViewCreated reads the attachment, an optional existing
 * attachment list and a preview mode from the arguments, wires the top-bar buttons for that mode
 * and points a TextureVideoView at the video. Playback moves between a paused state, with the play
 * button and top bar shown, and a playing state through touch, completion, pause and resume. Flags
 * decide what onPrepared does once the player is ready. Completing returns the video's path plus
 * the existing paths and a merged attachment list, while deleting returns an empty selection.
 */
package com.bytedance.lifeservice.crm.mediachooser.video;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.android.standard.tools.ui.SafeToastUtils;
import com.bytedance.lifeservice.crm.mediachooser.JsonProvider;
import com.bytedance.lifeservice.crm.mediachooser.R;
import com.bytedance.lifeservice.crm.mediachooser.album.AlbumHelper;
import com.bytedance.lifeservice.crm.mediachooser.baseui.MediaChooserImageView;
import com.bytedance.lifeservice.crm.mediachooser.common.Attachment;
import com.bytedance.lifeservice.crm.mediachooser.common.IAttachmentList;
import com.bytedance.lifeservice.crm.mediachooser.model.MediaAttachmentList;
import com.bytedance.lifeservice.crm.mediachooser.model.VideoAttachment;
import com.bytedance.lifeservice.crm.mediachooser.utils.ConcaveScreenUtils;
import com.bytedance.lifeservice.crm.mediachooser.utils.DebouncedClickListener;
import com.bytedance.lifeservice.crm.mediachooser.utils.PathUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class VideoPreviewFragment extends BaseMediaFragment implements MediaPlayer.OnCompletionListener , MediaPlayer.OnErrorListener , MediaPlayer.OnPreparedListener , TextureVideoView.StartedListener , TextureVideoView.VideoSizeListener {
    /**
     * Set only in preview mode 2. onPrepared consumes it once to start playback automatically.
     */
    private boolean playOnPrepared;
    private RelativeLayout rootLayout;
    private TextureVideoView videoTexture;
    private MediaChooserImageView videoCover;
    private View topLayout;
    private TextView playButton;
    private ImageView closeImage;
    private TextView completeButton;
    private ImageView deleteImage;
    private VideoAttachment videoAttachment;
    private IAttachmentList attachmentList;
    private JSONObject extras;
    /**
     * True until the first onPrepared call. While it is true, resumePlayback does nothing, so taps
     * cannot start playback before the priming run in onPrepared.
     */
    private boolean firstPrepare;
    /**
     * Playback position captured in onPause. A value of -1 means nothing is waiting to be restored
     * in onResume.
     */
    private int savedPosition;
    /**
     * Set by onResume when the player is not yet prepared, so that onPrepared restarts playback
     * instead.
     */
    private boolean resumeOnPrepared;
    /**
     * 0 shows the complete button, 1 shows the delete button, and 2 shows neither and autoplays.
     * Bundle.getInt yields 0 when the argument is absent.
     */
    private int previewMode;
    private View.OnTouchListener touchListener;
    
    public VideoPreviewFragment() {
        this.playOnPrepared = false;
        this.extras = new JSONObject();
        this.firstPrepare = true;
        this.savedPosition = -1;
        this.resumeOnPrepared = false;
        this.previewMode = 0;
        this.touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View view, final MotionEvent motionEvent) {
                // Every event is consumed so the view keeps receiving the gesture, but only the
                // finger lift acts.
                if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
                    return true;
                }
                if (VideoPreviewFragment.this.videoTexture != null && VideoPreviewFragment.this.videoTexture.isPlaying()) {
                    VideoPreviewFragment.this.showPausedState();
                }
                else {
                    // When the video is not playing, the bar is toggled first. If resumePlayback
                    // then actually starts the video, it hides the bar again, so the toggle only
                    // sticks while playback cannot start, for example before the first prepare.
                    if (VideoPreviewFragment.this.topLayout.getVisibility() == View.VISIBLE) {
                        VideoPreviewFragment.this.setTopBarVisible(false);
                    }
                    else {
                        VideoPreviewFragment.this.setTopBarVisible(true);
                    }
                    VideoPreviewFragment.this.resumePlayback();
                }
                return true;
            }
        };
    }
    
    public int getLayoutId() {
        return R.layout.new_media_video_preview_fragment;
    }
    
    public void initViews(final View view) {
        this.topLayout = view.findViewById(R.id.top_layout);
        this.closeImage = (ImageView)view.findViewById(R.id.close_img);
        this.closeImage.setImageDrawable(this.getResources().getDrawable(R.drawable.mediachooser_close_svg_white));
        this.completeButton = (TextView)view.findViewById(R.id.complete_btn);
        this.deleteImage = (ImageView)view.findViewById(R.id.delete_image);
        this.videoTexture = (TextureVideoView)view.findViewById(R.id.video_texture);
        this.playButton = (TextView)view.findViewById(R.id.video_play_btn);
        this.rootLayout = (RelativeLayout)view.findViewById(R.id.root);
        this.rootLayout.setBackgroundResource(R.color.video_preview_bg);
        this.videoCover = (MediaChooserImageView)view.findViewById(R.id.video_cover);
    }
    
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(this.getLayoutId(), container, false);
        this.initViews(view);
        return view;
    }
    
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: setupClickListeners reads previewMode and initVideoPlayer reads
        // videoAttachment, and readArguments fills both.
        this.readArguments();
        this.setupClickListeners();
        this.initVideoPlayer();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        this.videoTexture.pause();
        this.videoTexture.setKeepScreenOn(false);
        this.stopCallMonitor();
        if (this.videoTexture != null) {
            // Stored so onResume can seek back and continue from the same spot.
            this.savedPosition = this.videoTexture.getCurrentPosition();
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Only a return from onPause triggers this. On the first resume savedPosition is still -1,
        // so nothing happens.
        if (this.videoTexture != null && this.savedPosition != -1) {
            this.videoTexture.seekTo(this.savedPosition);
            this.savedPosition = -1;
            // If the player is not prepared yet, this flag lets onPrepared do the resume.
            // Otherwise playback resumes right away and the flag is cleared.
            this.resumeOnPrepared = true;
            if (this.videoTexture.isPrepared()) {
                this.resumePlayback();
                this.resumeOnPrepared = false;
            }
            SafeToastUtils.setVisibilitySafe(this.videoCover, View.GONE);
            SafeToastUtils.setVisibilitySafe(this.playButton, View.GONE);
            this.setTopBarVisible(false);
        }
    }
    
    @Override
    public Animation onCreateAnimation(final int transit, final boolean enter, final int nextAnim) {
        final Animation loadAnimation = AnimationUtils.loadAnimation(this.getActivity(), nextAnim);
        if (loadAnimation != null) {
            // Only entering animations get a listener: the top bar stays hidden while the fragment
            // animates in and appears when the animation ends.
            if (enter) {
                loadAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(final Animation animation) {
                        VideoPreviewFragment.this.setTopBarVisible(true);
                    }
                    
                    @Override
                    public void onAnimationRepeat(final Animation animation) {
                    }
                    
                    @Override
                    public void onAnimationStart(final Animation animation) {
                        VideoPreviewFragment.this.setTopBarVisible(false);
                    }
                });
            }
        }
        return loadAnimation;
    }
    
    private void setupClickListeners() {
        this.completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                VideoPreviewFragment.this.onCompleteClicked();
            }
        });
        this.deleteImage.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(final View view) {
                VideoPreviewFragment.this.onDeleteClicked();
            }
        });
        this.closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                VideoPreviewFragment.this.onBackClicked();
            }
        });
        // Mode 2 arms playOnPrepared here, before initVideoPlayer registers the prepared listener.
        if (this.previewMode == 1) {
            this.completeButton.setVisibility(View.GONE);
            this.deleteImage.setVisibility(View.VISIBLE);
        }
        else if (this.previewMode == 0) {
            this.completeButton.setVisibility(View.VISIBLE);
            this.deleteImage.setVisibility(View.GONE);
        }
        else if (this.previewMode == 2) {
            this.playOnPrepared = true;
            SafeToastUtils.setVisibilitySafe(this.playButton, View.GONE);
            this.completeButton.setVisibility(View.GONE);
            this.deleteImage.setVisibility(View.GONE);
        }
        this.deleteImage.setImageDrawable(this.getResources().getDrawable(R.drawable.mediachooser_ic_delete_release_ic_ma));
        // When the notch type is 1, the root is pushed down by the notch height, converted from
        // dip to pixels.
        if (ConcaveScreenUtils.getNotchType(this.getContext()) == 1) {
            this.rootLayout.setPadding(0, (int)SafeToastUtils.dipToPx(this.getContext(), ConcaveScreenUtils.getNotchHeight(this.getContext())), 0, 0);
        }
    }
    
    private void readArguments() {
        final Bundle arguments = this.getArguments();
        if (arguments == null) {
            return;
        }
        // Without a JsonProvider activity, extras keeps the empty object created in the
        // constructor.
        if (this.getActivity() instanceof JsonProvider) {
            this.extras = ((JsonProvider)this.getActivity()).toJson();
        }
        this.videoAttachment = (VideoAttachment)arguments.getParcelable("video_attachment");
        this.attachmentList = (IAttachmentList)arguments.getSerializable("video_attachment_list");
        this.previewMode = arguments.getInt("video_preview_mode");
    }
    
    private void initVideoPlayer() {
        final String videoPath = this.videoAttachment.getVideoPath();
        // A positive id means a media-store entry, so a content URI is built from the album's
        // video URI. Otherwise a file path is played directly, and anything else is parsed as a
        // URI.
        if (this.videoAttachment.getId() > 0L) {
            this.videoTexture.setVideoURI(ContentUris.withAppendedId(AlbumHelper.VIDEO_CONTENT_URI, this.videoAttachment.getId()));
        }
        else if (PathUtils.isFilePath(videoPath)) {
            this.videoTexture.setVideoPath(videoPath);
        }
        else {
            this.videoTexture.setVideoURI(Uri.parse(videoPath));
        }
        this.videoTexture.requestFocus();
        // Lets the hardware volume keys adjust the stream selected by this value while this
        // activity is shown.
        this.getActivity().setVolumeControlStream(3);
        this.videoTexture.setOnStartedListener(this);
        this.videoTexture.setOnVideoChangeListener(this);
        this.videoTexture.setOnPreparedListener(this);
        this.videoTexture.setOnCompletionListener(this);
        this.videoTexture.setOnErrorListener(this);
        this.videoTexture.setOnTouchListener(this.touchListener);
    }
    
    @Override
    public void onStarted(final MediaPlayer mediaPlayer) {
    }
    
    @Override
    public void onSizeChanged(final int width, final int height) {
        if (this.videoCover.getVisibility() != View.VISIBLE) {}
    }
    
    private void resumePlayback() {
        // Blocks playback until onPrepared has run its first-frame priming.
        if (this.firstPrepare) {
            return;
        }
        // Screen-on and call monitoring are switched on only together with a real start, and
        // showPausedState switches both off again, which keeps them paired.
        if (this.videoTexture != null && !this.videoTexture.isPlaying()) {
            SafeToastUtils.setVisibilitySafe(this.videoCover, View.GONE);
            this.videoTexture.setKeepScreenOn(true);
            this.startCallMonitor();
            this.videoTexture.start();
            SafeToastUtils.setVisibilitySafe(this.playButton, View.GONE);
            this.setTopBarVisible(false);
        }
    }
    
    private void showPausedState() {
        if (this.videoTexture != null) {
            this.videoTexture.pause();
            this.videoTexture.setKeepScreenOn(false);
            this.stopCallMonitor();
            SafeToastUtils.setVisibilitySafe(this.playButton, View.VISIBLE);
            // The current frame is copied into the cover image. The cover's visibility is not
            // changed here.
            this.videoCover.setImageBitmap(this.videoTexture.getCurrentBitmap());
            this.setTopBarVisible(true);
        }
    }
    
    private void setTopBarVisible(final boolean visible) {
        SafeToastUtils.setVisibilitySafe(this.topLayout, visible ? View.VISIBLE : View.GONE);
    }
    
    @Override
    public boolean onError(final MediaPlayer mediaPlayer, final int what, final int extra) {
        return false;
    }
    
    @Override
    public void onCompletion(final MediaPlayer mediaPlayer) {
        // The end of the video leads to the same paused state as a tap, showing the play button
        // and top bar.
        if (this.videoTexture != null) {
            this.showPausedState();
        }
    }
    
    @Override
    public void onPrepared(final MediaPlayer mediaPlayer) {
        if (this.firstPrepare && this.videoTexture.isPrepared()) {
            this.firstPrepare = false;
            // Play muted for a moment so the first frame gets rendered, then rewind and restore volume
            this.videoTexture.setKeepScreenOn(true);
            this.videoTexture.start();
            this.videoTexture.setVolume(0.0f, 0.0f);
            // Timeline: playback starts muted at 0 ms. At 100 ms the video is paused, rewound to
            // 0, set back to full volume and the cover is hidden, which leaves a rendered first
            // frame at position 0.
            this.videoTexture.postDelayed(new Runnable() {
                @Override
                public void run() {
                    VideoPreviewFragment.this.videoTexture.pause();
                    VideoPreviewFragment.this.videoTexture.setKeepScreenOn(false);
                    VideoPreviewFragment.this.videoTexture.seekTo(0);
                    VideoPreviewFragment.this.videoTexture.setVolume(1.0f, 1.0f);
                    SafeToastUtils.setVisibilitySafe(VideoPreviewFragment.this.videoCover, View.GONE);
                }
            }, 100L);
        }
        // Handles a resume that onResume requested before the player was ready.
        if (this.videoTexture.isPrepared() && this.resumeOnPrepared) {
            this.resumePlayback();
            this.resumeOnPrepared = false;
        }
        // Mode 2 autoplay, consumed once. On a first prepare the priming run has paused the video
        // by 100 ms, so at the 500 ms check it is not playing, and resumePlayback starts it from 0
        // if shouldPlay allows.
        if (this.videoTexture.isPrepared() && this.playOnPrepared) {
            this.playOnPrepared = false;
            // If the player is already running but shouldPlay returns false, it is paused with the
            // play button kept hidden.
            if (this.videoTexture.isPlaying() && !this.videoTexture.shouldPlay()) {
                this.showPausedState();
                SafeToastUtils.setVisibilitySafe(this.playButton, View.GONE);
            }
            this.videoTexture.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!VideoPreviewFragment.this.videoTexture.isPlaying() && VideoPreviewFragment.this.videoTexture.shouldPlay()) {
                        VideoPreviewFragment.this.resumePlayback();
                    }
                }
            }, 500L);
        }
    }
    
    private void onBackClicked() {
        if (this.getActivity() instanceof VideoPreviewActivity) {
            ((VideoPreviewActivity)this.getActivity()).finishWithCode(0);
        }
    }
    
    private void onDeleteClicked() {
        if (this.getActivity() instanceof VideoPreviewActivity) {
            final Intent intent = new Intent();
            // Deleting reports success with an empty path list and no attachment list, so the
            // caller receives an empty selection.
            intent.putStringArrayListExtra("extra_images", new ArrayList<String>());
            intent.putExtra("media_attachment_list", (Parcelable)null);
            ((VideoPreviewActivity)this.getActivity()).finishWithResult(Activity.RESULT_OK, intent);
        }
    }
    
    private void onCompleteClicked() {
        if (this.getActivity() instanceof VideoPreviewActivity) {
            final Intent intent = new Intent();
            // buildResultPaths must run before buildResultList. The latter appends the video to
            // the shared list, so the reverse order would list the video's path twice.
            intent.putStringArrayListExtra("extra_images", this.buildResultPaths());
            intent.putExtra("media_attachment_list", this.buildResultList());
            ((VideoPreviewActivity)this.getActivity()).finishWithResult(Activity.RESULT_OK, intent);
        }
    }
    
    private IAttachmentList buildResultList() {
        IAttachmentList attachmentList = null;
        // A non-empty existing list is changed in place by appending the video and then returned.
        // Otherwise a new list holding only the video is built, or null is returned if there is no
        // video either.
        if (this.attachmentList != null && this.attachmentList.size() > 0) {
            attachmentList = this.attachmentList;
            this.attachmentList.getAllAttachments().add(this.videoAttachment);
        }
        else if (this.videoAttachment != null) {
            attachmentList = MediaAttachmentList.createFromVideoAttachment(this.videoAttachment);
        }
        return attachmentList;
    }
    
    private ArrayList<String> buildResultPaths() {
        final ArrayList<String> list = new ArrayList<String>();
        // The video's path comes first, followed by the paths of the existing attachments in list
        // order. For example, video V with list [A, B] gives [V, A, B].
        list.add(this.videoAttachment.getAttachmentPath(this.getContext()));
        if (this.attachmentList != null && this.attachmentList.size() > 0) {
            final Iterator<Attachment> iterator = this.attachmentList.getAllAttachments().iterator();
            while (iterator.hasNext()) {
                list.add(iterator.next().getAttachmentPath(this.getContext()));
            }
        }
        return list;
    }
}
