/*
 * Holds a voice-room theme: background images, microphone colors and icons, avatar effects and
 * speaking animations, all filled by Gson from JSON. Each non-trivial method first calls
 * PatchProxy.proxy with its own fixed id; when the result is supported, that result is returned in
 * place of the method's own logic. The validity helpers test that an image exists and has at least
 * one URL. getVolumeAnim picks a speaking animation from speakImageList, using the volume level,
 * the gender, or both, and falls back to effectAvatarTalk.
 */
package com.ss.android.ugc.aweme.feed.model.live;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VoiceLiveTheme implements Serializable {
    @SerializedName("id")
    public long id;

    @SerializedName("speakingImageList")
    public AudioSpeakingImageList speakImageList;

    /**
     * Returns true when the theme and its staticBackground exist and its urlList has at least one
     * entry; a null theme returns false instead of throwing.
     */
    public static boolean isValid(VoiceLiveTheme theme) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{theme}, null, changeQuickRedirect, true, 29256);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return theme != null && theme.staticBackground != null && theme.staticBackground.urlList != null && theme.staticBackground.urlList.size() > 0;
    }

    /**
     * Same URL check as isValid, but for any image: null, a null urlList or an empty list all give
     * false.
     */
    public static boolean isImageModelValid(LiveImageModel imageModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imageModel}, null, changeQuickRedirect, true, 29257);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return !(imageModel == null || imageModel.urlList == null || imageModel.urlList.size() <= 0);
    }

    /**
     * Returns false when speakImageList is null; otherwise it returns that list's own isInvalide
     * result.
     */
    public boolean isVoiceAnimInvalid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29258);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return speakImageList != null && speakImageList.isInvalide();
    }

    //静态背景
    @SerializedName("image")
    public LiveImageModel staticBackground;

    @SerializedName("imageStaticBG")
    public LiveImageModel singleStaticBackground;

    @SerializedName("imageAnimatedBG")
    public LiveImageModel animatedBackground;

    public LiveImageModel imageColdBg;

    @SerializedName("image_uri")
    public String imageUri;

    /**
     * Compared with IMAGE_TYPE_OFFICIAL (0) and IMAGE_TYPE_UGC (1); a missing key leaves it as 0.
     */
    @SerializedName("img_type")
    public int imageType;

    @SerializedName("bg_type")
    public int bgType;

    //主题背景缩略图
    @SerializedName("imageThumbnail")
    public LiveImageModel thumbnailBackground;

    @SerializedName("micBGColorValue")
    public String micBGColorValue;

    @SerializedName("colorMicLine")
    public String colorMicLine;

    @SerializedName("colorMicText")
    public String colorMicText;

    /**
     * A list of normal microphone icons; it stays null when the key is absent.
     */
    @SerializedName("iconMicNormals")
    public List<LiveImageModel> iconMicNormals;

    @SerializedName("iconMicLock")
    public LiveImageModel iconMicLock;

    @SerializedName("imageNormalAvatar")
    public LiveImageModel effectAvatarTalk;
    @SerializedName("imageStartupAvatar")
    public LiveImageModel effectAvatarStartTalk;
    @SerializedName("imageChatJoinIcon")
    public LiveImageModel seatIcon;

    @SerializedName("time_limit")
    public int timeLimit;

    @SerializedName("status_color_value")
    public String statusColorValue;

    @SerializedName("empty_start_color")
    public String emptyStartColor;

    @SerializedName("empty_end_color")
    public String emptyEndColor;

    @SerializedName("public_screen_color_value")
    public String publicScreenColorValue;

    /**
     * True only when imageType equals 1.
     */
    public boolean isUgcImage() {
        return imageType == IMAGE_TYPE_UGC;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29260);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Includes only imageUri, imageType and staticBackground, so the other fields do not
        // appear in logs.
        return "Theme{" +
                "imageUri='" + imageUri + '\'' +
                ", imageType=" + imageType +
                ", staticBackground=" + staticBackground +
                '}';
    }

    /**
     * Read by every PatchProxy.proxy call in this class; it is static, so one value serves all
     * instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int IMAGE_TYPE_OFFICIAL = 0;
    public static final int IMAGE_TYPE_UGC = 1;
    /**
     * The TYPE_ values are the "type" argument of getVolumeAnim: 1 selects by volume, 2 by gender,
     * 3 by both.
     */
    public static final int TYPE_SIZE = 1;
    public static final int TYPE_GENDER = 2;
    public static final int TYPE_BOTH = 3;

    /*
     * -- 发言动画--
     *
     * 根据两个维度来确定动画图
     * speakSize:发言者的音量大小
     * userGender：发言者性别
     * type:确定动画由依据哪种维度确定
     **/
    public LiveImageModel getVolumeAnim(int type, int speakSize, int userGender) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type, speakSize, userGender}, this, changeQuickRedirect, false, 29259);
        if (result.isSupported) {
            return (LiveImageModel) result.result;
        }
        // The default result, returned when there is no speaking list or the type is not 1, 2 or
        // 3.
        LiveImageModel liveImageModel = this.effectAvatarTalk;
        AudioSpeakingImageList speakingImageList = this.speakImageList;
        // With no speaking list, type is ignored and the talk avatar effect is returned.
        if (speakingImageList == null) {
            return liveImageModel;
        }
        // For example, type 2 with userGender 1 returns getGenderImage(1), and speakSize is
        // ignored; type 3 passes the gender first and the volume second.
        if (type == TYPE_SIZE) {
            return speakingImageList.getSizeImage(speakSize);
        } else if (type == TYPE_GENDER) {
            return speakingImageList.getGenderImage(userGender);
        } else if (type == TYPE_BOTH) {
            return speakingImageList.getGenderSizeImage(userGender, speakSize);
        }
        return liveImageModel;
    }
}
