/*
 * Extends the shared import model with cut and multi-cut origin flags, a music-sync switch and a
 * fast-import error code. It also derives several answers from the parent's video and photo
 * counts. Setting either origin flag immediately recomputes the parent's import source through
 * setFrom(). That keeps the two flags and the stored source in step. Most methods first consult
 * the patch proxy and return its result when it reports support.
 */
package com.ss.android.ugc.aweme.shortvideo.editmodel;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.ugc.aweme.creative.ImportModel;

import kotlin.Metadata;

/**
 * @Description 导入信息类
 */
@Metadata
public final class EditImportModel extends ImportModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean enableMusicSyncMode;


    private boolean fromCut;
    private boolean fromMultiCut;
    /**
     * Holds -1 until an error code is set, so a caller can tell an unset code from any real one.
     */
    private int fastImportErrorCode = -1;

    public EditImportModel() {
        super(null, 0, 0, false, 0, false, null, null, false, false, null, null, false, null, null, 0, false, false,
                false, 524287, null);
    }

    /**
     * 获取快速导入的错误码
     */
    public final int getFastImportErrorCode() {
        return this.fastImportErrorCode;
    }

    /**
     * 设置快速导入的错误码
     * @param fastImportErrorCode
     */
    public final void setFastImportErrorCode(int fastImportErrorCode) {
        this.fastImportErrorCode = fastImportErrorCode;
    }

    public final boolean getFromCut() {
        return this.fromCut;
    }

    /**
     * 设置是否来自剪辑，并更新导入来源
     * @param fromCut
     */
    public final void setFromCut(boolean fromCut) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{new Byte(fromCut ? (byte) 1 : 0)}, this, redirect, false, 36535).isSupported) {
            return;
        }
        this.fromCut = fromCut;
        // Recomputed after the field is updated, so setFrom() sees the new flag value.
        setFrom();
    }

    public final boolean getFromMultiCut() {
        return this.fromMultiCut;
    }

    /**
     * 设置是否来自多段剪辑，并更新导入来源
     * @param fromMultiCut
     */
    public final void setFromMultiCut(boolean fromMultiCut) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{new Byte(fromMultiCut ? (byte) 1 : 0)}, this, redirect, false, 36534).isSupported) {
            return;
        }
        this.fromMultiCut = fromMultiCut;
        setFrom();
    }

    public final boolean getEnableMusicSyncMode() {
        return this.enableMusicSyncMode;
    }

    /**
     * 设置是否支持音乐同步功能
     * @param enableMusicSyncMode
     */
    public final void setEnableMusicSyncMode(boolean enableMusicSyncMode) {
        this.enableMusicSyncMode = enableMusicSyncMode;
    }

    /**
     * 判断类型是否是上传类型
     */
    public final boolean isUploadType() {
        // Skips the patch proxy and reads the two flags directly, so it matches the flags even if
        // the stored source was changed elsewhere.
        return this.fromCut || this.fromMultiCut;
    }

    /**
     * 判断是否是视频与照片的混合类型
     */
    public final boolean isMixType() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36528);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Both counts must be positive: 2 videos and 1 photo is mixed, while 3 videos and 0 photos
        // is not.
        return getVideoCount() > 0 && getPhotoCount() > 0;
    }

    /**
     * 获取mob多内容
     */
    public final int getMobMultiContent() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36530);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Adds both counts: 1 video plus 1 photo totals 2 and gives 1, while a single item or none
        // gives 0.
        return getVideoCount() + getPhotoCount() > 1 ? 1 : 0;
    }

    /**
     * 判断是否是多内容
     */
    public final boolean isMultiContent() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36531);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Built on getMobMultiContent, so the logged value and this boolean always agree.
        return getMobMultiContent() == 1;
    }

    /**
     * 判断导入的内容中是否包含照片
     */
    public final boolean containsPhoto() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36529);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return getPhotoCount() > 0;
    }

    /**
     * 是否是视频与照片混合的快速导入
     */
    public final boolean isVideoImageMixFastImport() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36533);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // True only when the content is mixed and the parent also marks it as a fast import.
        return isMixType() && isFastImport();
    }

    /**
     * 设置导入的渠道类型
     */
    public final void setFrom() {
        int from = 0;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36532).isSupported) {
            return;
        }
        // fromCut takes priority. A cut import gives 0, a multi-cut import alone gives 1, and
        // neither gives 3. With both flags true the result is still 0.
        if (!this.fromCut) {
            from = this.fromMultiCut ? 1 : 3;
        }
        setFrom(from);
    }
}
