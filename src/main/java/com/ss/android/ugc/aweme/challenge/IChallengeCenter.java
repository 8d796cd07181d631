/*
 * A Parcelable contract that nests two enums and a singleton token. Type names nine content
 * categories and Status names four stages, and each enum lists UNKNOWN first. The Singleton class
 * can be built only inside itself, so the INSTANCE constant is the one shared object.
 */
package com.ss.android.ugc.aweme.challenge;

import android.os.Parcelable;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

public interface IChallengeCenter extends Parcelable {

    /**
     * An interface field is implicitly public static final, so every implementer sees this same
     * object.
     */
    Singleton INSTANCE = Singleton.INSTANCE;

    /**
     * <p>
     * <br/>样式 Enum
     * </p>
     */
    static enum Type {
        /**
         * unknown
         **/
        UNKNOWN,
        /**
         * 特效
         **/
        EFFECT,
        /**
         * 音效
         **/
        AUDIO_EFFECT,
        /**
         * music
         **/
        MUSIC,
        /**
         * sticker
         **/
        STICKER,
        /**
         * record
         **/
        RECORD,
        /**
         * 字幕
         **/
        SUBTITLE,
        /**
         * t2s
         **/
        READ_TEXT,
        /**
         * vfx
         **/
        VFX;

        /**
         * Hotfix redirect slot declared on the enum as a static field.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * <p>
     * <br/>状态
     * </p>
     */
    static enum Status {
        /**
         * unknown
         **/
        UNKNOWN,
        /**
         * 拍摄页
         **/
        SHOOT,
        /**
         * 编辑页
         **/
        EDIT,
        /**
         * 发布页
         **/
        PUBLISH;

        /**
         * Hotfix redirect slot declared on the enum as a static field.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * A class nested in an interface is implicitly public and static, so it needs no enclosing
     * instance.
     */
    final class Singleton {
        static final Singleton INSTANCE = new Singleton();

        /**
         * The private constructor leaves the static INSTANCE as the only object of this class.
         */
        private Singleton() {}
    }
}
