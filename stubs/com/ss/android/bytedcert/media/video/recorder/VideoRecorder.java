// Stands in for the identity SDK's MP4 video recorder: the raw frame recorder of FrameRecorder.
package com.ss.android.bytedcert.media.video.recorder;

public class VideoRecorder extends FrameRecorder {
}
