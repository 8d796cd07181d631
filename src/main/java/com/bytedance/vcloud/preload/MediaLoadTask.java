/*
 * Mutable record of one media load request: the media, a target byte size and a priority, plus
 * public progress, loaded-bytes and status fields that other code updates, and a multi-line
 * toString.
 */
package com.bytedance.vcloud.preload;

public class MediaLoadTask {
    /**
     * Priority codes are 0 for play and 1 for preload; the constructor stores whatever int it
     * receives without checking it.
     */
    public static final int TASKPRIORITY_PLAY = 0;
    public static final int TASKPRIORITY_PRELOAD = 1;
    /**
     * Status codes; mStatus starts at TASK_STATE_INIT (0) and stays there until another caller
     * writes it.
     */
    public static final int TASK_STATE_COMPLETED = 4;
    public static final int TASK_STATE_FAILED = 3;
    public static final int TASK_STATE_INIT = 0;
    public static final int TASK_STATE_RUNNING = 1;
    public static final int TASK_STATE_STOPED = 2;
    public long mLoadByteSize;
    public IMediaLoadMedia mMedia = null;
    public float mLoadProgress = 0.0f;
    public int mPriority = 0;
    public int mStatus = 0;
    public long mTargetByteSize = 0;

    /**
     * Loaded bytes, progress and status all start at zero, so a new task is in TASK_STATE_INIT.
     */
    public MediaLoadTask(IMediaLoadMedia media, long targetByteSize, int priority) {
        this.mLoadByteSize = 0L;
        this.mMedia = media;
        this.mTargetByteSize = targetByteSize;
        this.mPriority = priority;
    }

    /**
     * Media lines appear only when mMedia is non-null, and the urls line only when getUrls is
     * non-null. For example, a task with null media and priority 1 prints the header, then
     * mLoadByteSize: 0, mPriority: 1, mLoadProgress: 0.0 and mStatus: 0, each on its own line.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("\n MediaLoadTask: \n");
        IMediaLoadMedia media = this.mMedia;
        if (media != null) {
            sb.append("file_key: ");
            sb.append(this.mMedia.getFileKey());
            sb.append("\n");
            sb.append("playsourceid: ");
            sb.append(this.mMedia.getPlaySourceId());
            sb.append("\n");
            if (media.getUrls() != null) {
                sb.append("urls: ");
                sb.append(this.mMedia.getUrls().toString());
                sb.append("\n");
            }
        }
        sb.append("mLoadByteSize: ");
        sb.append(this.mLoadByteSize);
        sb.append("\n");
        sb.append("mPriority: ");
        sb.append(this.mPriority);
        sb.append("\n");
        sb.append("mLoadProgress: ");
        sb.append(this.mLoadProgress);
        sb.append("\n");
        sb.append("mStatus: ");
        sb.append(this.mStatus);
        sb.append("\n");
        return sb.toString();
    }
}
