// Stand-in for the video engine SDK's (com.ss.ttvideoengine) parsed video model, which wraps a
// video reference; the player takes it as a source, the stand-in engine plays direct URLs only.
package com.ss.ttvideoengine.model;

public class VideoModel {
    private VideoRef videoRef;

    public VideoRef getVideoRef() {
        return videoRef;
    }

    public void setVideoRef(VideoRef videoRef) {
        this.videoRef = videoRef;
    }
}
