/*
 * Mutable event object describing the outcome of a video publish. It holds a success flag, an
 * optional creation id, a sticker id, a background-music id with its status code, and a
 * private-share flag. The constructors set only the success flag and optionally the creation id,
 * and every other field is filled in through setters.
 */
package com.ss.android.ugc.aweme.publish.event;

public class VideoPublishEvent {

    private String creationId;
    private boolean publishSuccess;
    private String usedStickerId;
    private String shareBgmMusicId;
    private int shareBgmStatusCode;
    private boolean isPrivateShare;

    /**
     * The creation id stays null here, so consumers of getCreationId must handle null.
     */
    public VideoPublishEvent(boolean publishSuccess) {
        this.publishSuccess = publishSuccess;
    }

    /**
     * The sticker and music ids stay null, the status code stays 0 and the private-share flag
     * stays false until their setters are called.
     */
    public VideoPublishEvent(String creationId, boolean publishSuccess) {
        this.creationId = creationId;
        this.publishSuccess = publishSuccess;
    }

    public String getCreationId() {
        return this.creationId;
    }

    public void setCreationId(String creationId) {
        this.creationId = creationId;
    }

    public boolean isPublishSuccess() {
        return this.publishSuccess;
    }

    public void setPublishSuccess(boolean publishSuccess) {
        this.publishSuccess = publishSuccess;
    }

    public String getUsedStickerId() {
        return this.usedStickerId;
    }

    public void setUsedStickerId(String usedStickerId) {
        this.usedStickerId = usedStickerId;
    }

    public String getShareBgmMusicId() {
        return this.shareBgmMusicId;
    }

    public void setShareBgmMusicId(String shareBgmMusicId) {
        this.shareBgmMusicId = shareBgmMusicId;
    }

    public int getShareBgmStatusCode() {
        return this.shareBgmStatusCode;
    }

    public void setShareBgmStatusCode(int shareBgmStatusCode) {
        this.shareBgmStatusCode = shareBgmStatusCode;
    }

    public boolean getIsPrivateShare() {
        return this.isPrivateShare;
    }

    public void setIsPrivateShare(boolean isPrivateShare) {
        this.isPrivateShare = isPrivateShare;
    }
}
