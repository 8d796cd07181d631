/*
 * Controls one playback or loading task: pause, resume and stop it, read and set its priority and
 * level, and feed it speed samples with a timestamp.
 */
package com.ss.android.ugc.aweme.video.preload.api;

public interface IPlaybackController {
    int getPriority();
    void updatePlaybackSpeed(double speed, double averageSpeed, long timestamp);
    void updatePriority(int priority);
    void pause();
    void setLevel(int level);
    void resume();
    int getLevel();
    void stop();
}
