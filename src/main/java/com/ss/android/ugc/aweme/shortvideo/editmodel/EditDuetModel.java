/*
 * Extends the shared duet model with duet and reaction authors, a hashtag, suggested mix volumes
 * and an echo-cancellation result flag, all kept as plain fields. It also adds three checks built
 * on parent values: whether this is a duet at all, whether both duet media files are on disk, and
 * a short logging code for the layout. Those three checks first consult the patch proxy and return
 * its result when it reports support. Only then do they fall through to their own logic.
 */
package com.ss.android.ugc.aweme.shortvideo.editmodel;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.ugc.aweme.profile.model.User;
import com.ss.android.ugc.tools.utils.FileUtils;
import com.ss.ugc.aweme.creative.DuetModel;

import kotlin.Metadata;

/**
 * @Description 合拍信息类
 */
@Metadata
public final class EditDuetModel extends DuetModel {
    /**
     * Static and shared across instances; consulted at the start of each derived check below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private User duetAuthor;
    private User reactionAuthor;
    private String duetHashTag;
    /**
     * Human and video volumes both start at 1.0, so an unset suggestion leaves the mix at full
     * level.
     */
    private float suggestHumanVolume = 1.0F;
    private float suggestVideoVolume = 1.0F;
    /**
     * Starts false and changes only through its setter; nothing in this class sets it to true by
     * itself.
     */
    private boolean successEnableAEC;

    public EditDuetModel() {
        super(null, null, null, null, null, null, null, 0, 0, null, false, false, 0, null, null, 32767, null);
    }

    public final User getDuetAuthor() {
        return this.duetAuthor;
    }

    public final void setDuetAuthor(User user) {
        this.duetAuthor = user;
    }

    public final User getReactionAuthor() {
        return this.reactionAuthor;
    }

    public final void setReactionAuthor(User user) {
        this.reactionAuthor = user;
    }

    public final String getDuetHashTag() {
        return this.duetHashTag;
    }

    public final void setDuetHashTag(String duetHashTag) {
        this.duetHashTag = duetHashTag;
    }

    public final float getSuggestHumanVolume() {
        return this.suggestHumanVolume;
    }

    public final void setSuggestHumanVolume(float suggestHumanVolume) {
        this.suggestHumanVolume = suggestHumanVolume;
    }

    public final float getSuggestVideoVolume() {
        return this.suggestVideoVolume;
    }

    public final void setSuggestVideoVolume(float suggestVideoVolume) {
        this.suggestVideoVolume = suggestVideoVolume;
    }

    public final boolean getSuccessEnableAEC() {
        return this.successEnableAEC;
    }

    public final void setSuccessEnableAEC(boolean successEnableAEC) {
        this.successEnableAEC = successEnableAEC;
    }

    /**
     * 判断是否合拍
     */
    public final boolean isDuet() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36524);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // A duet needs a duet item id that is neither null nor empty. An empty string therefore
        // counts as not a duet, just like a missing id.
        CharSequence duetItemId = getDuetItemId();
        return !(duetItemId == null || duetItemId.length() == 0);
    }

    /**
     * 表示合拍的音频和视频文件是否存在
     */
    public final boolean duetFilesExist() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36525);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // The audio file is checked first; if it is missing, the video path is never looked at and
        // the result is false.
        if (!FileUtils.exists(getDuetAudioPath())) {
            return false;
        }
        return FileUtils.exists(getDuetVideoPath());
    }


    /**
     * 获取合拍布局的日志类型
     */
    public final String getDuetLayoutLogMode() {
        String logMode;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36526);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Maps the four known layout names to the codes "1" to "4". For example, "green_screen"
        // gives "2" and "vertical" gives "4". A null layout, or any name not listed, gives null.
        if (getDuetLayoutMode() == null) {
            logMode = null;
        } else {
            String duetLayoutMode = getDuetLayoutMode();
            if (duetLayoutMode != null) {
                switch (duetLayoutMode) {
                    case "horizontal":
                        logMode = "1";
                        break;
                    case "green_screen":
                        logMode = "2";
                        break;
                    case "picture_in_picture":
                        logMode = "3";
                        break;
                    case "vertical":
                        logMode = "4";
                        break;
                    default:
                        logMode = null;
                        break;
                }
            } else {
                logMode = null;
            }
        }
        return logMode;
    }
}
