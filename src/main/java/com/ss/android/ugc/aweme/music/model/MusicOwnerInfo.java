/*
 * Describes a music owner's profile, which Gson maps from JSON: ids, follow status, nickname,
 * handle, avatar, verification flag and an enter type. The nested ArtistType interface declares
 * two integer constants. It mirrors them in a Companion class that is reachable through the
 * COMPANION field. Every getter and setter just reads or writes its field.
 */
package com.ss.android.ugc.aweme.music.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.base.model.UrlModel;

import java.io.Serializable;

import kotlin.Metadata;

@Metadata
public final class MusicOwnerInfo implements Serializable {
    /**
     * TYPE_CELEBRITY is 2 and TYOE_ORIGINAL is 1. No code shown in this class compares anything
     * against them.
     */
    @Metadata
    public interface ArtistType {
        int TYPE_CELEBRITY = 2;
        int TYOE_ORIGINAL = 1;
        /**
         * Interface fields are implicitly static and final, so COMPANION is set once to the
         * Companion singleton when ArtistType initialises.
         */
        Companion COMPANION = Companion.instance;

        @Metadata
        final class Companion {
            /**
             * These repeat the interface's values, so the numbers must be changed in both places
             * together.
             */
            public static final int TYPE_CELEBRITY = 2;
            public static final int TYOE_ORIGINAL = 1;

            static final Companion instance;

            /**
             * The private constructor means the static block below creates the only instance.
             */
            private Companion() {
            }

            static {
                Companion intence = new Companion();
                instance = intence;
            }
        }

    }

    public final String getUid() {
        return uid;
    }

    public final void setUid(final String val) {
        uid = val;
    }

    public final String getSecUid() {
        return secUid;
    }

    public final void setSecUid(final String val) {
        secUid = val;
    }

    public final int getFollowStatus() {
        return followStatus;
    }

    public final void setFollowStatus(final int val) {
        this.followStatus = val;
    }

    public final String getNickName() {
        return nickName;
    }

    public final void setNickName(final String val) {
        nickName = val;
    }

    public final String getHandle() {
        return handle;
    }

    public final void setHandle(final String val) {
        handle = val;
    }

    public final UrlModel getAvatar() {
        return avatar;
    }

    public final void setAvatar(final UrlModel val) {
        avatar = val;
    }

    public final boolean getVerified() {
        return verified;
    }

    public final void setVerified(final boolean val) {
        verified = val;
    }

    public final int getEnterType() {
        return enterType;
    }

    public final void setEnterType(final int value) {
        enterType = value;
    }

    /**
     * Both uid and sec_uid are read as strings and are null when the keys are absent.
     */
    @SerializedName("uid")
    private String uid;

    @SerializedName("sec_uid")
    private String secUid;

    /**
     * Gson leaves follow_status at 0 when it is missing. No constants for its values appear here.
     */
    @SerializedName("follow_status")
    private int followStatus;

    @SerializedName("nick_name")
    private String nickName;

    @SerializedName("handle")
    private String handle;

    @SerializedName("avatar")
    private UrlModel avatar;

    /**
     * The JSON key is is_verified, but the field and its accessors are named verified.
     */
    @SerializedName("is_verified")
    private boolean verified;

    /**
     * The enter type is stored as a raw int from enter_type.
     */
    @SerializedName("enter_type")
    private int enterType;
}
