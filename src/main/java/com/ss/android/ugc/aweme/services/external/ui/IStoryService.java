/*
 * Story-creation contract covering screen sizing, image-to-video conversion, black-area detection,
 * recording and edit launches, avatar and social story publishing, and music or text previews.
 * Long-running work reports back in three ways: OnMuxImgToMp4Callback for conversion, RxJava
 * Observables for detection, direct publish and social preview, and Kotlin function callbacks for
 * the avatar and music flows. detectBlackAreaEnable is a separate boolean check that callers can
 * consult before calling detectBlackArea.
 */
package com.ss.android.ugc.aweme.services.external.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.services.social.ISocialVideoEditGenerator;
import com.ss.android.ugc.aweme.services.social.StoryPublishInfo;
import com.ss.android.ugc.aweme.shortvideo.model.MusicModel;
import com.ss.ugc.aweme.commerce.NearbyModel;

import io.reactivex.Observable;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface IStoryService {

    /**
     * Receives conversion progress as a float, then a final outcome made of a success flag, an
     * integer code and a message.
     */
    public interface OnMuxImgToMp4Callback {
        void onFinish(boolean success, int code, String message);

        void onProgress(float progress);
    }

    Pair<Integer, Integer> calculateScreenSize(Context context);

    /**
     * Returns nothing, so progress and completion reach the caller only through
     * onMuxImgToMp4Callback.
     */
    void convertImgToMp4(Context context, LifecycleOwner lifecycleOwner, String inputPath, String outputPath, long duration, String extra, OnMuxImgToMp4Callback onMuxImgToMp4Callback);

    Observable<BlackAreaDetectResultWrapper> detectBlackArea(Context context, String path);

    boolean detectBlackAreaEnable();

    /**
     * Takes the same StoryPublishInfo and generator as startSocialStoryPreview and likewise
     * returns an Observable of integers that callers subscribe to.
     */
    Observable<Integer> directPublish(FragmentActivity fragmentActivity, StoryPublishInfo storyPublishInfo, ISocialVideoEditGenerator iSocialVideoEditGenerator);

    Bitmap generateStaticBgBitmap(Bitmap bitmap);

    void launchStoryRecordActivity(Context context, Intent intent);

    void prefetchFont(Context context);

    void previewCircleTextVideo(FragmentActivity fragmentActivity, List<Pair<String, String>> list, NearbyModel nearbyModel, String source, String extra);

    /**
     * The three avatar methods share a Bitmap, a boolean flag and a no-argument callback; the two
     * publish variants also take a path, and the Async one differs from startAvatarStoryPublish
     * only by name.
     */
    void startAvatarStoryEditPreview(FragmentActivity fragmentActivity, Bitmap bitmap, boolean enable, Function0<Unit> callback);

    void startAvatarStoryPublish(FragmentActivity fragmentActivity, String path, Bitmap bitmap, boolean enable, Function0<Unit> callback);

    void startAvatarStoryPublishAsync(FragmentActivity fragmentActivity, String path, Bitmap bitmap, boolean enable, Function0<Unit> callback);

    void startEditActivity(Activity activity, int requestCode, Intent intent);

    /**
     * The callback receives a Boolean outcome; startMusicStareCompose takes the same inputs minus
     * the source and extra strings.
     */
    void startMusicStare(Activity activity, MusicModel musicModel, String source, String extra, Function1<? super Boolean, Unit> callback);

    void startMusicStareCompose(Activity activity, MusicModel musicModel, Function1<? super Boolean, Unit> callback);

    Observable<Integer> startSocialStoryPreview(FragmentActivity fragmentActivity, StoryPublishInfo storyPublishInfo, ISocialVideoEditGenerator iSocialVideoEditGenerator);

    void startStoryEditActivity(Activity activity, Intent intent);

    void startVideoShareToDailyPreview(FragmentActivity fragmentActivity, Aweme aweme);
}
