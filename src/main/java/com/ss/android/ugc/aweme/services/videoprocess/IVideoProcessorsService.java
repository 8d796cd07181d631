/*
 * Declares a single video-to-GIF service method taking two strings, a boolean flag and a
 * VideoToGifCallback.
 */
package com.ss.android.ugc.aweme.services.videoprocess;

import com.ss.android.ugc.aweme.shortvideo.gif.VideoToGifCallback;

@kotlin.Metadata
public interface IVideoProcessorsService {
    void convertVideo2Gif(String str, String str2, boolean z, VideoToGifCallback videoToGifCallback);
}
